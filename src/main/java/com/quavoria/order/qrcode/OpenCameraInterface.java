/*
 * Abstracts how a Camera is obtained, so the opening strategy can be swapped.
 */
package com.quavoria.order.qrcode;

import android.hardware.Camera;

public interface OpenCameraInterface {

  /**
   * @see Camera#open()
   */
  Camera open();

}
