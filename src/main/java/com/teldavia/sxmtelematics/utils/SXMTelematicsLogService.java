package com.teldavia.sxmtelematics.utils;

/**
 * Singleton switch for request/response logging; off unless enabled.
 */
public class SXMTelematicsLogService {
    private static final SXMTelematicsLogService INSTANCE = new SXMTelematicsLogService();
    /**
     * False by Java default, so logging is off until something sets it.
     */
    private boolean enable;

    public static SXMTelematicsLogService getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return enable;
    }
}
