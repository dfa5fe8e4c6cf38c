/*
 * Defines string-backed enumerations that are grouped under one outer class, which holds no state
 * of its own and only serves as a namespace. Each constant passes a string to its enum's
 * constructor, which stores it in a final field, and getValue returns that field. Every stored
 * string equals the constant's own identifier except SubscriptionChannelType.RENEWAL_PORTAL, whose
 * string uses a hyphen. Several enums reuse the same identifiers, such as PRIMARY, HOME or
 * GEOFENCE, but constants from different enums are never equal to each other.
 */
package com.teldavia.sxmtelematics.utils;

public class SXMTelematicsResourceModelEnums {
    /**
     * Values for Notification preferences
     */
    public enum NotificationSendType {
        /**
         * Declaration order fixes ordinal() and the order of values(), so EMAIL has ordinal 0 and
         * SMS has ordinal 1; reordering these constants changes any stored or compared ordinals.
         */
        EMAIL("EMAIL"), SMS("SMS");
        /**
         * This field belongs to the enum, not to java.lang.Enum, whose own name field is private;
         * name() still returns the identifier, and this field is read only through getValue.
         */
        private final String name;

        /**
         * Enum constructors are implicitly private and run once per constant when the enum class
         * initializes, so this string is fixed for the life of the process.
         */
        NotificationSendType(String s) {
            name = s;
        }

        /**
         * Returns the constructor argument, so SMS.getValue() gives "SMS", the same text name()
         * returns for this enum.
         */
        public String getValue() {
            return this.name;
        }
    }

    public enum NotificationPreferenceType {
        /**
         * EMAIL and SMS share their strings with NotificationSendType, so valueOf on their
         * getValue converts between the two enums; VOICE and PUSH have no counterpart there, and
         * NotificationSendType.valueOf("VOICE") throws IllegalArgumentException.
         */
        SMS("SMS"), VOICE("VOICE"), PUSH("PUSH"), EMAIL("EMAIL");
        private final String name;

        NotificationPreferenceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Role Type Qualifier
     */

    public enum RoleType {
        /**
         * PRIMARY here and PRIMARY in SubscribersPhoneCategory or TelecomCategoryType share the
         * string "PRIMARY" but are distinct constants, so equals and switch treat them as
         * unrelated.
         */
        PRIMARY("PRIMARY"), ADDITIONAL("ADDITIONAL"), EMERGENCY("EMERGENCY"), NOTIFICATION("NOTIFICATION"), OWNER("OWNER");
        private final String name;

        RoleType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Subscription Type Qualifier
     */

    public enum SubscriptionType {
        INDIVIDUAL("INDIVIDUAL"), BUSINESS("BUSINESS");
        private final String name;

        SubscriptionType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Role Format Type Qualifier
     */

    public enum RoleForAccountType {
        /**
         * These strings do not match any RoleType string, so moving between the two enums needs an
         * explicit mapping rather than valueOf.
         */
        PRIMARY_SUBSCRIBER("PRIMARY_SUBSCRIBER"), REMOTE_OWNER("REMOTE_OWNER");
        private final String name;

        RoleForAccountType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }


    /**
     * Values for Subscription Role Format Type Qualifier
     */

    public enum SubscriptionRole {
        /**
         * VEHICLE_OWNER and EMERGENCY_CONTACT differ from RoleType.OWNER and RoleType.EMERGENCY,
         * so valueOf across the two enums throws for those values.
         */
        ADDITIONAL_SUBSCRIBER("ADDITIONAL_SUBSCRIBER"), EMERGENCY_CONTACT("EMERGENCY_CONTACT"), VEHICLE_OWNER("VEHICLE_OWNER");
        private final String name;

        SubscriptionRole(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Subscribers Phone Category Types
     */

    public enum SubscribersPhoneCategory {
        PRIMARY("PRIMARY"), SECONDARY("SECONDARY");
        private final String name;

        SubscribersPhoneCategory(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Telecom Category Types
     */

    public enum TelecomCategoryType {
        /**
         * PRIMARY and SECONDARY match SubscribersPhoneCategory, so valueOf converts those two,
         * while the other seven strings have no constant there.
         */
        PRIMARY("PRIMARY"), SECONDARY("SECONDARY"), OTHER("OTHER"), ADDITIONAL("ADDITIONAL"), PRIMARY_SMS_NUMBER("PRIMARY_SMS_NUMBER"), ADDITIONAL_SMS_NUMBER("ADDITIONAL_SMS_NUMBER"), HOME("HOME"), BUSINESS("BUSINESS"), CELLULAR("CELLULAR");
        private final String name;

        TelecomCategoryType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }


    /**
     * Values for Phone Category Types
     */

    public enum PhoneCategoryType {
        /**
         * UNKNOWN is declared first, so it has ordinal 0 and is the first element of values().
         */
        UNKNOWN("UNKNOWN"), PERSONAL("PERSONAL"), HOME("HOME"), WORK("WORK"), BUSINESS("BUSINESS"), CELLULAR("CELLULAR"), PAGER("PAGER"), FAX("FAX"), FAX_HOME("FAX_HOME"), EMERGENCY_CONTACT("EMERGENCY_CONTACT");
        private final String name;

        PhoneCategoryType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for EmailCategoryType
     */

    public enum EmailCategoryType {
        UNKNOWN("UNKNOWN"), WORK("WORK"), HOME("HOME"), BUSINESS("BUSINESS"), PERSONAL("PERSONAL"), OTHER("OTHER");
        private final String name;

        EmailCategoryType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }


    /**
     * Values for AddressCategoryType
     */

    public enum AddressCategoryType {
        /**
         * MAILING comes last, so it has the highest ordinal, 7.
         */
        UNKNOWN("UNKNOWN"), HOME("HOME"), WORK("WORK"), BUSINESS("BUSINESS"), BILLING("BILLING"), PERSONAL("PERSONAL"), OTHER("OTHER"), MAILING("MAILING");
        private final String name;

        AddressCategoryType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }


    /**
     * Values for Subscription Account Types
     */

    public enum SubscriptionAccountType {
        PERSON("PERSON"), BUSINESS("BUSINESS"), DEMONSTRATION("DEMONSTRATION"), DEALER("DEALER"), FLEET("FLEET"), FINANCE("FINANCE"), LEASE("LEASE"), CORPORATE("CORPORATE");
        private final String name;

        SubscriptionAccountType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Where Added From
     */

    public enum WhereAddedFrom {
        CUSTOMER("CUSTOMER"), DEALER("DEALER"), RDR("RDR"), AGENT_BUTTON_PRESS("AGENT_BUTTON_PRESS"), AGENT_LAND_LINE("AGENT_LAND_LINE");
        private final String name;

        WhereAddedFrom(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Service Status Types
     */

    public enum ServiceStatusType {
        /**
         * ALL is declared with the statuses and has ordinal 0, so iterating values() yields ALL
         * before PENDING.
         */
        ALL("ALL"), PENDING("PENDING"), SCHEDULED("SCHEDULED"), SUCCESS("SUCCESS"), SUCCESS_EXECUTION_CONFIRMED("SUCCESS_EXECUTION_CONFIRMED"), FAILED("FAILED"), CANCELLATION_SUCCESS("CANCELLATION_SUCCESS"),CANCELLATION_FAILED("CANCELLATION_FAILED");
        private final String name;

        ServiceStatusType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Schedule Types
     */

    public enum ScheduleType {
        DAY_OF_WEEK("DAY_OF_WEEK"), ALL_DAYS("ALL_DAYS"), DATE_RANGE("DATE_RANGE");
        private final String name;

        ScheduleType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Day Of Week Types
     */

    public enum DayOfWeekType {
        /**
         * SUNDAY has ordinal 0 and SATURDAY 6, while java.time.DayOfWeek starts at MONDAY with
         * ordinal 0, so mapping between them by ordinal shifts each day; for example MONDAY has
         * ordinal 1 here and 0 there.
         */
        SUNDAY("SUNDAY"), MONDAY("MONDAY"), TUESDAY("TUESDAY"), WEDNESDAY("WEDNESDAY"), THURSDAY("THURSDAY"), FRIDAY("FRIDAY"), SATURDAY("SATURDAY");
        private final String name;

        DayOfWeekType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Distance UnitType Types
     */

    public enum DistanceUnitType {
        /**
         * Only the string is stored, so the enum holds no conversion factor between units.
         */
        KILOMETER("KILOMETER"), MILE("MILE"), METER("METER"), FEET("FEET"), YARD("YARD");
        private final String name;

        DistanceUnitType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Speed Unit Types
     */

    public enum SpeedUntiType {
        /**
         * KILOMETER and MILE sit beside KPH and MPH, so a value of this type may carry a distance
         * unit string; KILOMETER and MILE also match DistanceUnitType strings, so valueOf converts
         * them.
         */
        KILOMETER("KILOMETER"), MILE("MILE"), KPH("KPH"), MPH("MPH");
        private final String name;

        SpeedUntiType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for TelematicsNotificationServiceType
     */
    public enum TelematicsNotificationServiceType {
        /**
         * PERSONAL_DATA_WIPE, SPEED_ALERT and STOLEN_VEHICLE_LOCATOR have no constant in
         * TelematicsServiceType, so TelematicsServiceType.valueOf on their getValue throws
         * IllegalArgumentException.
         */
        ALARM_NOTIFICATION("ALARM_NOTIFICATION"), ENHANCED_ROADSIDE_ASSISTANCE("ENHANCED_ROADSIDE_ASSISTANCE"), GEOFENCE("GEOFENCE"), PERSONAL_DATA_WIPE("PERSONAL_DATA_WIPE"), REMOTE_START("REMOTE_START"), REMOTE_DOOR_LOCK("REMOTE_DOOR_LOCK"), REMOTE_DOOR_UNLOCK("REMOTE_DOOR_UNLOCK"), REMOTE_HORNBLOW_LIGHTFLASH("REMOTE_HORNBLOW_LIGHTFLASH"), SPEED_ALERT("SPEED_ALERT"), STOLEN_VEHICLE_LOCATOR("STOLEN_VEHICLE_LOCATOR");
        private final String name;

        TelematicsNotificationServiceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for TelematicsRemoteServiceHistoryType
     */
    public enum TelematicsRemoteServiceHistoryType {
        /**
         * ALL has ordinal 0 here; both REMOTE_DATA_WIPE and PERSONAL_DATA_WIPE are present, and
         * every string of TelematicsNotificationServiceType except ALARM_NOTIFICATION,
         * ENHANCED_ROADSIDE_ASSISTANCE, REMOTE_START-free entries aside, must be checked one by
         * one before relying on valueOf between the two.
         */
        ALL("ALL"), REMOTE_START("REMOTE_START"), REMOTE_STOP("REMOTE_STOP"), REMOTE_DOOR_LOCK("REMOTE_DOOR_LOCK"), REMOTE_DOOR_UNLOCK("REMOTE_DOOR_UNLOCK"), REMOTE_HORNBLOW_LIGHTFLASH("REMOTE_HORNBLOW_LIGHTFLASH"), REMOTE_DATA_WIPE("REMOTE_DATA_WIPE"), VEHICLE_HEALTH_REPORT("VEHICLE_HEALTH_REPORT"), POI("POI"), STOLEN_VEHICLE_LOCATOR("STOLEN_VEHICLE_LOCATOR"), GEOFENCE("GEOFENCE"), SPEED_ALERT("SPEED_ALERT"), PERSONAL_DATA_WIPE("PERSONAL_DATA_WIPE");
        private final String name;

        TelematicsRemoteServiceHistoryType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Telematics Service Types
     */

    public enum TelematicsServiceType {
        /**
         * ALL sits at ordinal 3 here, unlike ServiceStatusType and
         * TelematicsRemoteServiceHistoryType where it is first, so code must not assume ALL is
         * values()[0] across these enums.
         */
        START("START"), STOP("STOP"), REMOTE_START("REMOTE_START"), ALL("ALL"), REMOTE_STOP("REMOTE_STOP"), REMOTE_DOOR_LOCK("REMOTE_DOOR_LOCK"), REMOTE_DOOR_UNLOCK("REMOTE_DOOR_UNLOCK"), REMOTE_HORNBLOW_LIGHTFLASH("REMOTE_HORNBLOW_LIGHTFLASH"), REMOTE_DATA_WIPE("REMOTE_DATA_WIPE"), VEHICLE_HEALTH_REPORT("VEHICLE_HEALTH_REPORT"), POI("POI"), RECALL_CAMPAIGN_ADVISOR("RECALL_CAMPAIGN_ADVISOR"), PANIC_ALERT("PANIC_ALERT"), AUTO_DTC_ALERT("AUTO_DTC_ALERT"), MAINTAINENCE_ALERT("MAINTAINENCE_ALERT"), STOLEN_VEHICLE_TRACKER("STOLEN_VEHICLE_TRACKER"), GEOFENCE("GEOFENCE"), VALET("VALET"), SPEED("SPEED"), CURFEW("CURFEW"), DAILY_ROUTE_GUIDANCE("DAILY_ROUTE_GUIDANCE"), ACN("ACN"), SOS("SOS"), ENHANCED_ROADSIDE_ASSISTANCE("ENHANCED_ROADSIDE_ASSISTANCE"), VEHICLE_IMMOBILIZATION("VEHICLE_IMMOBILIZATION"), ALARM_NOTIFICATION("ALARM_NOTIFICATION"), ECO_COACH("ECO_COACH"), POI_VIA_IVR("POI_VIA_IVR"), SERVICE_LINK("SERVICE_LINK"), WEATHER("WEATHER"), TRAFFIC_FLOW("TRAFFIC_FLOW"), TURN_BY_TURN_NAVIGATION("TURN_BY_TURN_NAVIGATION"), RESTAURANT_RATING("RESTAURANT_RATING"), GAS_PRICE_LOCATOR("GAS_PRICE_LOCATOR"), LOCATION_SHARING("LOCATION_SHARING");
        private final String name;

        TelematicsServiceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Telematcis Sub Service Types
     */

    public enum TelematcisSubServiceType {
        /**
         * All three strings also appear in TelematcisHistoryServiceType, so valueOf on getValue
         * converts any sub-service value into a history value.
         */
        HORN_LIGHT("HORN_LIGHT"), LIGHT_ONLY("LIGHT_ONLY"), HORN_ONLY("HORN_ONLY");
        private final String name;

        TelematcisSubServiceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Telematcis History Service Types
     */

    public enum TelematcisHistoryServiceType {
        /**
         * Holds the sub-service strings plus START and STOP; converting back to
         * TelematcisSubServiceType works only for the last three, and valueOf("START") there
         * throws.
         */
        START("START"), STOP("STOP"), HORN_LIGHT("HORN_LIGHT"), LIGHT_ONLY("LIGHT_ONLY"), HORN_ONLY("HORN_ONLY");
        private final String name;

        TelematcisHistoryServiceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Upstream Message System Types
     */

    public enum VehicleSystemType {
        /**
         * UNKNOWN is declared last, so it has ordinal 5, not 0 as in the category enums.
         */
        BODY("BODY"), CHASSIS("CHASSIS"), ELECTRICAL("ELECTRICAL"), POWERTRAIN("POWERTRAIN"), SAFETY("SAFETY"), UNKNOWN("UNKNOWN");
        private final String name;

        VehicleSystemType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Upstream Message Sub System Types
     */

    public enum VehicleSubSystemType {
        /**
         * UNKNOWN is the last of seventeen constants and has ordinal 16.
         */
        ANTI_LOCK_BRAKE_SYSTEM("ANTI_LOCK_BRAKE_SYSTEM"), PASSENGER_OCCUPANT_DETECTING_SYSTEM("PASSENGER_OCCUPANT_DETECTING_SYSTEM"), AIR_BAG_SYSTEM("AIR_BAG_SYSTEM"), BODY_CONTROL_MODULE("BODY_CONTROL_MODULE"), ELECTRIC_PARKING_BRAKE("ELECTRIC_PARKING_BRAKE"), ELECTRONIC_POWER_STEERING("ELECTRONIC_POWER_STEERING"), ENGINE("ENGINE"), ESC("ESC"), IMMOBILIZER("IMMOBILIZER"), OCCUPANT_CLASSIFICATION_SYSTEM("OCCUPANT_CLASSIFICATION_SYSTEM"), SMART_CRUISE_CONTROL("SMART_CRUISE_CONTROL"), SMART_KEY("SMART_KEY"), TELEMATICS_UNIT("TELEMATICS_UNIT"), TEMPERATURE_CONTROL("TEMPERATURE_CONTROL"), TIRE_PRESSURE_MONITORING_SYSTEM("TIRE_PRESSURE_MONITORING_SYSTEM"), TRANSMISSION("TRANSMISSION"), UNKNOWN("UNKNOWN");
        private final String name;

        VehicleSubSystemType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Geofence Type
     */

    public enum GeofenceType {
        CIRCULAR("CIRCULAR"), RECTANGULAR("RECTANGULAR");
        private final String name;

        GeofenceType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Geofence Alert Type
     */

    public enum GeofenceAlertType {
        /**
         * Two constants, so values() has length 2 with ON_ENTRY at index 0.
         */
        ON_ENTRY("ON_ENTRY"), ON_EXIT("ON_EXIT");
        private final String name;

        GeofenceAlertType(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Subscription Channel
     */

    public enum SubscriptionChannelType {
        /**
         * RENEWAL_PORTAL stores "RENEWAL-PORTAL", so valueOf on that string throws
         * IllegalArgumentException; turning the string back into a constant means matching it
         * against getValue over values().
         */
        DEALER("DEALER"), AGENT("AGENT"), SELF("SELF"), RENEWAL_PORTAL("RENEWAL-PORTAL");
        private final String name;

        SubscriptionChannelType(String s) {
            name = s;
        }

        /**
         * For RENEWAL_PORTAL this returns "RENEWAL-PORTAL" while name() and toString() return
         * "RENEWAL_PORTAL", so sending a value must use getValue.
         */
        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Vehicle UnLink reasons
     */

    public enum VehicleUnLinkReason {
        /**
         * NOT_APPLICABLE is first, with ordinal 0; the other reasons follow in declaration order.
         */
        NOT_APPLICABLE("NOT_APPLICABLE"), TRADE_IN("TRADE_IN"), SHELL2("SHELL2"), SOLD("SOLD"), RDR_REVERSAL("RDR_REVERSAL"), LEASE_ENDED("LEASE_ENDED"), DID_NOT_TAKE_DELIVERY("DID_NOT_TAKE_DELIVERY"), DEALER_MISINFORMED("DEALER_MISINFORMED"), DEALER_ERROR("DEALER_ERROR"), CUSTOMER_DECEASED("CUSTOMER_DECEASED");
        private final String name;

        VehicleUnLinkReason(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for Enum Types like NONE, MOST_RECENT, ACTIVE
     */

    public enum Subsets {
        /**
         * Each constant's string equals its identifier, so valueOf("MOST_RECENT") returns
         * MOST_RECENT.
         */
        NONE("NONE"), MOST_RECENT("MOST_RECENT"), ACTIVE("ACTIVE");
        private final String name;

        Subsets(String s) {
            name = s;
        }

        public String getValue() {
            return this.name;
        }
    }

    /**
     * Values for usePaymentMethodOnFileAuthorization
     */

    public enum usePaymentMethodOnFileAuthorization {
        /**
         * Holds three states, so UNDECIDED stays distinct from NO and a boolean cannot represent
         * it.
         */
        YES("YES"), NO("NO"), UNDECIDED("UNDECIDED");
        private final String name;

        usePaymentMethodOnFileAuthorization(String s) {
            name = s;
        }

        /**
         * Returns the stored string, e.g. "UNDECIDED" for UNDECIDED.
         */
        public String getValue() {
            return this.name;
        }
    }

}
