/*
 * Tracks at most one two-button dialog and one list dialog in static fields, so any caller can
 * show or dismiss them without holding a reference. showDialog dismisses the tracked two-button
 * dialog before creating the next one, so only the newest is kept. dismissDialog is also what the
 * click listeners in this package call. showListDialog replaces the tracked list dialog reference
 * without dismissing the old one first.
 */
package com.cysanix.launcher.theme.util;

import android.content.Context;
import android.view.View;

import com.cysanix.launcher.theme.view.ItemSelectListener;
import com.cysanix.launcher.theme.view.SelectDialog;
import com.cysanix.launcher.theme.view.TwoButtonDialog;

import java.util.List;

/**
 * Application에서 생성되는 모든 Dialog에 대한 공통 관리자
 * 메시지나 버튼수가 일정한(2 or 1) 경우에 대한 Dialog 관리
 *
 */
public class DialogManager {
    public static TwoButtonDialog activeDialog;
    public static SelectDialog activeListDialog;

    /**
     * Any exception from dismiss is printed and swallowed, so callers never see it.
     */
    public static void dismissDialog() {
        try {
            if (activeDialog != null) {
                activeDialog.dismiss();
            }

            activeDialog = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Context context, String title, String message, View.OnClickListener posListener,
                                  View.OnClickListener negListener) {

        dismissDialog();

        activeDialog = new TwoButtonDialog(context, title, message, posListener, negListener);

        if (activeDialog != null) {
            activeDialog.show();
        }
    }

    public static void showDialog(Context context, String title, String message, String okText, String negText,
                                  View.OnClickListener posListener, View.OnClickListener negListener) {

        dismissDialog();

        activeDialog = new TwoButtonDialog(context, title, message, okText, negText, posListener, negListener);

        if (activeDialog != null) {
            activeDialog.show();
        }

        activeDialog.show();
    }

    public static void showListDialog(Context context, String title, List list, ItemSelectListener selectListener) {
        // Passes -1 as the position when the caller gives none.
        showListDialog(context, title, list, selectListener, -1);
    }

    public static void showListDialog(Context context, String title, List list, ItemSelectListener selectListener,
                                      int position) {
        activeListDialog = new SelectDialog(context, title, list, selectListener, position);

        if (activeListDialog != null) {
            activeListDialog.show();
        }
    }

    /**
     * Same pattern as dismissDialog, applied to the tracked list dialog.
     */
    public static void dismissListDialog() {
        try {
            if (activeListDialog != null) {
                activeListDialog.dismiss();
            }

            activeListDialog = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
