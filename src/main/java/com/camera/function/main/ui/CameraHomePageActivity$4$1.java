package com.camera.function.main.ui;

import com.base.common.util.DeviceUtils;
import image.beauty.com.imagebeauty.BeautyActivity;
import image.beauty.com.imagebeauty.model.FacePoint;

import java.util.ArrayList;

final class CameraHomePageActivity$4$1 {
    final CameraHomePageActivity$4 owner;

    CameraHomePageActivity$4$1(
            final CameraHomePageActivity$4 owner) {
        this.owner = owner;
    }


    /**
     * On detection failure, BeautyActivity gets an empty point list in place of earlier points,
     * and the failure flag is raised.
     */
    public final void onFailure(Exception e) {
        ArrayList<FacePoint> facePointList = new ArrayList<>();

        facePointList.clear();
        BeautyActivity.setFacePoints(facePointList);
        DeviceUtils.faceDetectFailed = true;
    }
}
