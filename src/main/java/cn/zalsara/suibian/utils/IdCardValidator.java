package cn.zalsara.suibian.utils;

import android.text.TextUtils;

/**
 * ID card utility.
 */
public class IdCardValidator {

    private static int ERROR_EMPTY = 1;
    private static int ERROR_LENGTH = 2;
    private static int ERROR_CHARS = 3;
    private static int ERROR_DATE = 4;
    private static int ERROR_CHECKSUM = 5;

    // ID card number.
    private String idNumber = null;
    // Validation error encountered.
    private int errorCode = 0;

    public IdCardValidator(String idNumber) {
        // Throws on null; isValid checks for null before construction.
        idNumber = idNumber.trim();
        this.idNumber = idNumber;
        if (!TextUtils.isEmpty(this.idNumber)) {
            // Uppercases a lowercase check character so it can be compared directly with the
            // table.
            this.idNumber = this.idNumber.replace("x", "X");
        }
    }

    /**
     * Computes the legitimate check character. Returns an empty string if the length is invalid.
     */
    private String computeCheckDigit() {
        if (!hasValidLength()) {
            return "";
        }
        // Build an 18-digit id, expanding a 15-digit one.
        String szIn = idNumber;
        String szIn18 = "";
        if (isEighteenDigit()) {
            szIn18 = szIn;
        } else {
            // A 15-digit number has no century digits; "19" is inserted after the 6-digit prefix
            // to give 17 digits plus a position for the check character.
            szIn18 = szIn.substring(0, 6) + "19" + szIn.substring(6);
        }
        // Table storing the valid check digits.
        String[] lastDigits = {
                "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"
        };
        // Weights for the digits till last check digit.
        int[] iW = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};

        int sSum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 characters are weighted. validate() checks them as digits first,
            // so parseInt cannot fail here.
            int iC = Integer.parseInt(szIn18.substring(i, i + 1));
            int iW1 = iW[i];
            sSum = sSum + iC * iW1;
        }
        // Compute check digit.
        int i = sSum % 11;
        // Example: a weighted sum of 134 gives 134 % 11 = 2, which maps to "X".
        return lastDigits[i];
    }

    /**
     * Tells if all characters are digits, allowing a final X on 18-digit numbers. Returns false if
     * the number has an invalid length.
     */
    private boolean hasValidDigits() {
        boolean result = false;
        if (!hasValidLength()) {
            return result;
        }
        // All characters are digits.
        result = true;
        byte[] digits = idNumber.getBytes();
        if (isFifteenDigit()) {
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] < '0' || digits[i] > '9') {
                    result = false;
                    break;
                }
            }
        }
        if (isEighteenDigit()) {
            for (int i = 0; i < digits.length; i++) {
                if ((digits[i] < '0' || digits[i] > '9')) {
                    // X is accepted only as the 18th character.
                    if (i == 17 && digits[i] == 'X') {
                        continue;
                    }
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Expects the digits already checked. The month must be 1..12 and the day must fit that month,
     * with Feb 29 allowed only in leap years.
     */
    private boolean hasValidBirthDate() {
        boolean result = false;
        int[] aDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] aDays2 = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int iMonth;
        int iDay;

        String mString; // Month string.
        String dString; // Day string.
        if (isFifteenDigit()) {
            mString = this.idNumber.substring(8, 10);
            dString = this.idNumber.substring(10, 12);
        } else {
            mString = this.idNumber.substring(10, 12);
            dString = this.idNumber.substring(12, 14);
        }
        iMonth = Integer.parseInt(mString);
        iDay = Integer.parseInt(dString);

        if (iMonth > 12 || iMonth <= 0) {
            return false;
        }
        result = true;
        if (isLeapYear() == true) {
            if (iDay > aDays2[iMonth - 1] || iDay <= 0) {
                result = false;
            }
        } else {
            if (iDay > aDays[iMonth - 1] || iDay <= 0) {
                result = false;
            }
        }
        return result;
    }

    private boolean isLeapYear() {
        int sYear = 0;
        String yearString;
        if (isFifteenDigit()) {
            yearString = this.idNumber.substring(6, 8);
            // 15-digit numbers carry a two-digit year and are taken as 19xx.
            yearString = "19" + yearString;
        } else {
            yearString = this.idNumber.substring(6, 10);
        }
        sYear = Integer.parseInt(yearString);
        if ((sYear % 4 == 0 && sYear % 100 != 0) || (sYear % 400 == 0) == true) {
            return true;
        }
        else {
            return false;
        }
    }

    private boolean hasValidLength() {
        return isFifteenDigit() || isEighteenDigit();
    }

    public static boolean isValid(String idNumber) {
        return idNumber != null && new IdCardValidator(idNumber).validate() == 0;
    }

    /**
     * @return The check character in the id card number. Returns an empty string if the length is invalid.
     */
    public String getCheckChar() {
        if (!hasValidLength()) {
            return "";
        }
        String checkChar = this.idNumber.substring(idNumber.length() - 1);
        if ("x".equals(checkChar)) {
            checkChar = "X";
        }
        return checkChar;
    }

    public int getLength() {
        if (isEmpty()) {
            return 0;
        } else {
            return idNumber.length();
        }
    }

    /**
     * Tells if the id card number is a 15-digit short code.
     */
    public boolean isFifteenDigit() {
        return (getLength() == 15);
    }

    /**
     * Tells if the id card number is a 18-digit long code.
     */
    public boolean isEighteenDigit() {
        return (getLength() == 18);
    }


    /**
     * Validates the id card number. Sets error code if any.
     *
     * @return 0 if validation successful
     */
    public int validate() {
        int iErrorCode = 0;
        // The order matters: each check relies on the earlier ones, since date parsing needs
        // verified digits and a verified length.
        if (isEmpty()) {
            iErrorCode = ERROR_EMPTY;
        } else if (!hasValidLength()) {
            iErrorCode = ERROR_LENGTH;
        } else if (!hasValidDigits()) {
            iErrorCode = ERROR_CHARS;
        } else if (!hasValidBirthDate()) {
            iErrorCode = ERROR_DATE;
        } else if (isEighteenDigit()) {
            // 15-digit id cannot be checksum-ed.
            if (!getCheckChar().equals(computeCheckDigit())) {
                iErrorCode = ERROR_CHECKSUM;
            }
        }
        errorCode = iErrorCode;
        // If iErrorCode is 0 then all checks passed.
        return iErrorCode;
    }

    public boolean isEmpty() {
        if (idNumber == null) {
            return true;
        }
        return (idNumber.trim().length() > 0) ? false : true;
    }
}
