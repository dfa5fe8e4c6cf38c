/*
 * Each constant pairs a build-type name with a raw resource id for a certificate, and the two
 * getters return them unchanged.
 */
package com.teldavia.sxmtelematics.utils;

import com.teldavia.sxmtelematics.R;

public enum EnvironmentEnum {
    RELEASE("release", R.raw.dev),
    DEV("devInt", R.raw.dev),
    SIT("sit", R.raw.sit),
    STAGGING("staging", R.raw.stagging),
    /**
     * JIT carries the same two values as STAGGING, so both getters return identical results for
     * these constants.
     */
    JIT("staging", R.raw.stagging),
    PRODUCTION("production", R.raw.dev);

    private final String buildType;
    private final int certificateId;

    public String getBuildType() {
        return buildType;
    }

    public int getCertificateId() {
        return certificateId;
    }

    EnvironmentEnum(String buildType, int certificateId) {
        this.buildType = buildType;
        this.certificateId = certificateId;
    }
}
