package com.cysanix.launcher.theme.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activiy Stack을 담당 하는 중개자
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call; the null check is not synchronized, so the first call
     * should come from one thread.
     */
    private static ActivityStack instance = null;

    private ArrayList activities = null;

    private ActivityStack() {
        activities = new ArrayList();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Stack 대역으로 사용될 ArrayList에 Activity 추가
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Stack 대역으로 사용될 ArrayList에 저장된 Activity 객체 제거
     */
    public boolean removeActivity(Activity activity) {
        return activities.remove(activity);
    }

    /**
     * Stack 대역으로 사용되는 ArrayList에 저장된 모든 액티비티 종료
     */
    public void finishAll() {

        // Entries stay in the list after finish(); only removeActivity takes them out.
        for (Activity activity : (ArrayList<Activity>) activities) {
            activity.finish();
        }
    }

}
