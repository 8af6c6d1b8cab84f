package com.camera.function.main.ui;

import com.base.common.util.DeviceUtils;
import com.google.android.gms.tasks.OnFailureListener;
import image.beauty.com.imagebeauty.BeautyActivity;
import image.beauty.com.imagebeauty.model.FacePoint;

import java.util.ArrayList;

final class CameraHomePageActivity$4$1 implements OnFailureListener {
    final CameraHomePageActivity$4 owner;

    CameraHomePageActivity$4$1(
            final CameraHomePageActivity$4 owner) {
        this.owner = owner;
    }


    /**
     * On detection failure, BeautyActivity gets an empty point list in place of earlier points,
     * the failure flag is raised and the wait of the beauty screen ends.
     */
    @Override
    public final void onFailure(Exception e) {
        ArrayList<FacePoint> facePointList = new ArrayList<>();

        facePointList.clear();
        BeautyActivity.setFacePoints(facePointList);
        DeviceUtils.faceDetectFailed = true;
        DeviceUtils.faceDetectFinished = true;
    }
}
