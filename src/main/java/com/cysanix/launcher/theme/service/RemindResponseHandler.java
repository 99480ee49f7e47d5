package com.cysanix.launcher.theme.service;

import android.os.Message;

import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 리마인드 푸시 응답 처리 핸들러.
 */
class RemindResponseHandler implements ResultCallback {

    final ScreenOnOffService service;

    RemindResponseHandler(ScreenOnOffService service) {
        this.service = service;
    }

    @Override
    public void deliver(Message response) {

        // 응답이 왔으므로 리스트 요청중 플래그를 off 한다.
        this.service.listRequested = false;

        // The flag is cleared before any check, so an error or an unknown response type still
        // allows a new request.
        int respType = response.what;

        try {
            // 이미지 리스트를 가져왔을 경우를 처리한다.
            if (respType == 0) {
                // Only JSONException is caught. A missing key aborts parsing, and then no push is
                // shown.
                JSONObject obj = new JSONObject((String) response.obj);
                int resultCode = obj.getInt("result");

                // 이미지 리스트 파싱.
                if (resultCode == 1) {
                    JSONArray list = obj.getJSONArray("list");

                    // Every entry is parsed, so a bad field in any entry throws. Only the first
                    // entry is kept in remindItems, replacing the previous bubble's.
                    this.service.remindItems.clear();
                    for (int i = 0; i < list.length(); i++) {
                        ImageItem item = new ImageItem();
                        JSONObject dataObj = list.getJSONObject(i);
                        item.imageIdx = dataObj.getInt("imageIdx");
                        item.imagePath = dataObj.getString("imagePath");
                        item.title = dataObj.getString("title");
                        item.newYn = dataObj.getString("newYn");
                        item.likeYn = dataObj.getString("likeYn");
                        item.likeCount = dataObj.getString("likeCount");
                        item.wallpaperDownloadCount = dataObj.getString("wallpaperDownloadCount");
                        item.viewCount = dataObj.getString("viewCount");

                        // 첫번째 데이터만을 리스트에 추가
                        if (i == 0) {
                            this.service.remindItems.add(item);
                        }
                    }

                    // 이미지 리스트의 0번째 배열 요소를 리마인드 푸시로 표시한다.
                    if (list.length() > 0) {
                        JSONObject firstObj = list.getJSONObject(0);

                        // imageLikeYn receives the first entry's likeYn value, for the detail screen.
                        this.service.imageUrl = firstObj.getString("imagePath");
                        this.service.imageIndex = firstObj.getInt("imageIdx");
                        this.service.imageLikeYn = firstObj.getString("likeYn");

                        // An empty list shows no push.
                        this.service.showRemindPush();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
