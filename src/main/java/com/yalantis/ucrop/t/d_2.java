package com.yalantis.ucrop.t;

/**
 * Metadata that goes with a loaded bitmap (see com.yalantis.ucrop.s.b_2); the callers read none
 * of it yet.
 */
public class d_2 {
}
