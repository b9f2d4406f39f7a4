package com.microblink.entities.recognizers.blinkid.mrtd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Microblink BlinkID 5.x: MrzResult. parse() reads the machine-readable zone of the printed text: two lines of 44
 * characters (passport, TD3) or three lines of 30 (identity card, TD1).
 */
public final class MrzResult {
    private final boolean parsed;
    private final String documentCode, issuer, documentNumber, primaryId, secondaryId, nationality, dateOfBirth, sex, dateOfExpiry;

    private MrzResult(boolean parsed, String documentCode, String issuer, String documentNumber, String names, String nationality,
                      String dateOfBirth, String sex, String dateOfExpiry) {
        this.parsed = parsed;
        this.documentCode = clean(documentCode);
        this.issuer = clean(issuer);
        this.documentNumber = clean(documentNumber);
        String[] parts = names.split("<<", 2);
        this.primaryId = clean(parts[0]);
        this.secondaryId = parts.length > 1 ? clean(parts[1]) : "";
        this.nationality = clean(nationality);
        this.dateOfBirth = dateOfBirth;
        this.sex = clean(sex);
        this.dateOfExpiry = dateOfExpiry;
    }

    private static String clean(String field) {
        return field.replace('<', ' ').trim().replaceAll(" +", " ");
    }

    public static MrzResult parse(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\\n")) {
            line = line.trim();
            // Keeps only lines of exactly 30 or 44 characters, so the 36-character TD2 layout,
            // which BlinkID reads, gives an unparsed result here.
            if (line.matches("[A-Z0-9<]{30}|[A-Z0-9<]{44}")) lines.add(line);
        }
        if (lines.size() >= 2 && lines.get(0).length() == 44 && lines.get(1).length() == 44) {
            String l1 = lines.get(0), l2 = lines.get(1);
            return new MrzResult(true, l1.substring(0, 2), l1.substring(2, 5), l2.substring(0, 9), l1.substring(5),
                    l2.substring(10, 13), l2.substring(13, 19), l2.substring(20, 21), l2.substring(21, 27));
        }
        if (lines.size() >= 3 && lines.get(0).length() == 30 && lines.get(1).length() == 30 && lines.get(2).length() == 30) {
            String l1 = lines.get(0), l2 = lines.get(1), l3 = lines.get(2);
            return new MrzResult(true, l1.substring(0, 2), l1.substring(2, 5), l1.substring(5, 14), l3,
                    l2.substring(15, 18), l2.substring(0, 6), l2.substring(7, 8), l2.substring(8, 14));
        }
        return new MrzResult(false, "", "", "", "", "", "", "", "");
    }

    public boolean isMrzParsed() {
        return parsed;
    }

    public MrtdDocumentType getDocumentType() {
        if (!parsed) return MrtdDocumentType.TYPE_UNKNOWN;
        switch (documentCode.charAt(0)) {
            case 'P':
                return MrtdDocumentType.TYPE_PASSPORT;
            case 'V':
                return MrtdDocumentType.TYPE_VISA;
            case 'I':
            case 'A':
            case 'C':
                return MrtdDocumentType.TYPE_IDENTITY_CARD;
            default:
                return MrtdDocumentType.TYPE_UNKNOWN;
        }
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getNationality() {
        return nationality;
    }

    /** YYMMDD as printed. */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    /** YYMMDD as printed. */
    public String getDateOfExpiry() {
        return dateOfExpiry;
    }
}
