/*
 * Single-method listener that receives a float scale value.
 */
package com.yalantis.ucrop.s;

public interface c_2 {

    void a(float scaleValue);

}
