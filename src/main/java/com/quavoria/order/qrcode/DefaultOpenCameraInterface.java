/*
 * Opens the device camera through the platform's no-argument Camera.open() call.
 */
package com.quavoria.order.qrcode;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {
    @Override
    public Camera open() {
        return Camera.open();
    }
}
