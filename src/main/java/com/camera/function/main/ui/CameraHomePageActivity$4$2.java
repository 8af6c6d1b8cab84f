package com.camera.function.main.ui;

import android.graphics.PointF;

import com.base.common.util.DeviceUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import image.beauty.com.imagebeauty.BeautyActivity;
import image.beauty.com.imagebeauty.model.FacePoint;

import java.util.ArrayList;
import java.util.List;

final class CameraHomePageActivity$4$2 implements OnSuccessListener<Object> {
    final float first;
    final float second;
    final CameraHomePageActivity$4 owner;

    CameraHomePageActivity$4$2(
            final CameraHomePageActivity$4 owner,
            final float first,
            final float second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }


    /**
     * This callback is built by a CameraHomePageActivity$4 with the left and top of the shown
     * image; the contour points of the result, moved by them into view coordinates, go to
     * BeautyActivity, and the wait of the beauty screen ends.
     */
    @Override
    public final void onSuccess(Object result) {
        ArrayList<FacePoint> facePointList = new ArrayList<>();
        for (Object point : (List<?>) result) {
            facePointList.add(new FacePoint(((PointF) point).x + first, ((PointF) point).y + second));
        }
        BeautyActivity.setFacePoints(facePointList);
        DeviceUtils.faceDetectFinished = true;
    }
}
