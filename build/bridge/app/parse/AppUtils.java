package app.parse;

// Placeholder for the excluded app/parse/AppUtils.java: only the screen-name table the start path reads
// (copied from that file).
public final class AppUtils {

    public static String toScreenName(int level) {
        // Accepts exactly 1 to 75, with no gaps. 0 or anything above 75 throws. Each name is
        // returned as written, so changing a spelling changes the output.
        switch (level) {
            case 1: return "ADD_CARD";
            case 2: return "HOME";
            case 3: return "HOME_PROJECT";
            case 4: return "RELEASE_BIKE";
            case 5: return "ZAE_CONFIRM_SALE";
            case 6: return "ZAE_CONFIRM_SALE_TITLE";
            case 7: return "ZAE_CONFIRM_ACTIVATION";
            case 8: return "BIKE_CONFIRM_SALE";
            case 9: return "DETACHED_RATE";
            case 10: return "DISCOUNTED_RATE";
            case 11: return "EDIT_PROFILE";
            case 12: return "OUTSIDE_AREA";
            case 13: return "IRREGULARITY_NOTICE";
            case 14: return "PAYMENT_OPTION";
            case 15: return "PARKING_OPTION";
            case 16: return "CARD_PARK";
            case 17: return "CARD_RENEW";
            case 18: return "CARD_FINISH";
            case 19: return "PAYMENT_METHOD";
            case 20: return "CARD_RENEWAL_ON";
            case 21: return "MENU_PARK";
            case 22: return "MENU_USAGE";
            case 23: return "MENU_MOBC";
            case 24: return "MENU_BIKE";
            case 25: return "CARD_ACTIVATION_RENEW";
            case 26: return "WEB";
            case 27: return "URI";
            case 28: return "POPUP";
            case 29: return "VIDEO";
            case 30: return "TEXT";
            case 31: return "REPORT_PROBLEM";
            case 32: return "CARD_ACTIVATION_NEWTICKET";
            case 33: return "CARD_ACTIVATION_TITLE";
            case 34: return "PARK_MARKER_LABEL";
            case 35: return "PARK_RATE_NULL";
            case 36: return "PAYMENT_SLIP_SCREEN";
            case 37: return "BUY_CREDIT";
            case 38: return "BUY_CREDIT_LABEL";
            case 39: return "BIKE_CARD_AVULSO";
            case 40: return "INTRO_LABEL";
            case 41: return "BIKE_CARD_ASSINATURA";
            case 42: return "BIKE_FINISH";
            case 43: return "BIKE_OPEN";
            case 44: return "AVULSO_RATE";
            case 45: return "AUTOMATIC_RENOVATION";
            case 46: return "ALARM_INFO";
            case 47: return "REPORTED_PROBLEM";
            case 48: return "PAYMENT_METHOD_BIKE";
            case 49: return "BUY_PASS_BIKE";
            case 50: return "BUTTON_USE_HISTORY";
            case 51: return "BUTTON_BUY_HISTORY";
            case 52: return "BUTTON_MESSAGES";
            case 53: return "BUTTON_SUPPORT";
            case 54: return "BUTTON_BUY_PASS";
            case 55: return "BUTTON_TRIP";
            case 56: return "BUTTON_REPORT_PROBLEMS";
            case 57: return "BUTTON_PAYMENT_FARES";
            case 58: return "BUTTON_PROMOTIONALL_CODE";
            case 59: return "BUTTON_BALANCE";
            case 60: return "BUTTON_ABOUT_PROJECT";
            case 61: return "BUTTON_FAQ";
            case 62: return "BUTTON_IRREGULARITY";
            case 63: return "BUTTON_IRREGULARITY_HISTORY";
            case 64: return "NO_PASS_POPUP";
            case 65: return "BUTTON_ADD_BALANCE";
            case 66: return "PIX_TITLE";
            case 67: return "BUTTON_ADD_NEW_CARD";
            case 68: return "CARD_TITLE";
            case 69: return "BUTTON_ADD_CARD";
            case 70: return "CARD_NAME_TEXT";
            case 71: return "CARD_NUMBER_TEXT";
            case 72: return "ADD_CARD_DESCRIPTION";
            case 73: return "CARD_LEGEND";
            case 74: return "BUTTON_VIEW_PDV";
            case 75: return "CVV_TITLE";
            default:
                throw null;
        }
    }
}
