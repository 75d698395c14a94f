/*
 * Serializable holder for an output path, a source path, two ints and a boolean flag, exposed
 * through overloaded single-letter accessors.
 */
package com.yalantis.ucrop.t;

import java.io.Serializable;

public class c_2 implements Serializable {

    private String d;
    private int e;
    private int f;
    private String c;
    private boolean g;

    public c_2() {

    }

    /**
     * Only the source path and flag are set; the output path stays null and both ints stay 0.
     */
    public c_2(String sourcePath, boolean enabled) {
        this.c = sourcePath;
        this.g = enabled;
    }

    public String a() {
        return d;
    }

    public void a(float value) {
    }

    /**
     * Stored in f, which b() returns.
     */
    public void a(int value) {
        this.f = value;
    }

    public void a(String outputPath) {
        this.d = outputPath;
    }

    public void a(boolean enabled) {
        this.g = enabled;
    }

    public int b() {
        return f;
    }

    /**
     * Stored in e, which c() returns.
     */
    public void b(int value) {
        this.e = value;
    }

    public int c() {
        return e;
    }

    public void c(int value) {
    }

    public String d() {
        return c;
    }

    public void d(int value) {
    }

    public boolean e() {
        return g;
    }
}
