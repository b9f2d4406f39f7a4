/*
 * Holds a report of six fields, five strings and one list of strings, and turns it into JSON bytes
 * and back. toJsonBytes and fromJsonBytes go through Gson with HTML escaping off, mapping the
 * fields by their Java names, and use the charset name that decodeString builds for the byte
 * conversion. writeTo and readFrom stream the object by hand instead, pairing each field with a
 * number through the given factory objects. Most methods also step the two static counters, which
 * decodeString reads and writes as well, so every instance shares that state.
 */
package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvolia.zoom.sdk.libs.cn;
import com.jalvolia.zoom.sdk.libs.co;
import com.jalvolia.zoom.sdk.libs.cr;

import java.util.ArrayList;

/*
 * Record that is written to and read from JSON bytes.
 */
public class SessionReport implements ZoomEncryptStrings {

        // Counters that only drive opaque branches.
        private static int opaqueSeed = 0;
        private static int opaqueState = 1;
        /**
         * Table that decodeString copies its working slice from, starting at offset iArr[0] for
         * iArr[1] characters.
         */
        private static char[] encodedChars = {};
        /**
         * Gson's reflective mapping in toJsonBytes and fromJsonBytes uses these six field names as
         * the JSON keys.
         */
        String label;
        ArrayList<String> tags;
        String url;
        String token;
        String region;
        String locale;

        /**
         * Parameters map to fields by position, not by name: uuid goes to url, nfcSkipReason to
         * token, frameStats to region and frameTimings to locale. The tags list is stored as
         * given.
         */
        SessionReport(String label, ArrayList<String> tags, String uuid, String nfcSkipReason, String frameStats, String frameTimings) {
            this.label = label;
            this.tags = tags;
            this.url = uuid;
            this.token = nfcSkipReason;
            this.region = frameStats;
            this.locale = frameTimings;
        }

        /**
         * Serializes this report to JSON text and returns its bytes; with HTML escaping off,
         * characters such as <, > and & stay literal rather than becoming Unicode escapes.
         */
        final byte[] toJsonBytes() throws Exception {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json;
            if (1 != 1) {
                int i = opaqueSeed + 109;
                opaqueState = i % 128;
                int i2 = i % 2;
                json = gson.toJson(JsonNull.INSTANCE);
            } else {
                // Uses the runtime class, so fields a subclass adds are written too. Gson leaves
                // out static fields by default, so the counters and encodedChars never reach the
                // JSON, and null fields are left out because this Gson does not serialize nulls.
                json = gson.toJson(this, getClass());
                int i = opaqueSeed + 49;
                opaqueState = i % 128;
                int i2 = i % 2;
            }
            // The byte encoding is the charset named by the string decodeString returns; intern
            // yields the canonical instance of that name.
            return json.getBytes(decodeString(new int[]{}, "", true).intern());
        }

        /**
         * Reads bytes written by toJsonBytes: the whole array is decoded with the same charset
         * name, then Gson creates the report through the no-argument constructor and fills fields
         * whose keys match. Keys absent from the JSON leave their field null, and unknown keys are
         * skipped.
         */
        static SessionReport fromJsonBytes(byte[] bytes) throws Exception {
            SessionReport accountData = new GsonBuilder().disableHtmlEscaping().create().fromJson(new String(bytes, 0, bytes.length, decodeString(new int[]{}, "", true).intern()), SessionReport.class);
            int i = opaqueState + 39;
            opaqueSeed = i % 128;
            int i2 = i % 2;
            return accountData;
        }

        /**
         * Streams this report as one JSON object without reflection. Before each value it calls
         * typeAdapterFactory.ॱ with that field's number: label 10, tags 6, url 0, token 4, region
         * 8, locale 21. Each this != field check compares a String or list with this report, so it
         * always passes and the six values go out in this order.
         */
        public final void writeTo(Gson gson, JsonWriter out, cr typeAdapterFactory) {
            try {
                out.beginObject();
                Object obj = this.label;
                boolean z = true;
                if (this != obj) {
                    int i = opaqueState + 69;
                    opaqueSeed = i % 128;
                    int i2 = i % 2;
                    typeAdapterFactory.ॱ(out, 10);
                    if (i2 != 0) {
                        out.value((String) obj);
                        int i3 = 51 / 0;
                    } else {
                        out.value((String) obj);
                    }
                }
                Object obj2 = this.tags;
                if (this != obj2) {
                    typeAdapterFactory.ॱ(out, 6);
                    ArrayList<String> arrayList = this.tags;
                    // The list goes through the adapter that cn.ॱ returns for StringListType, the
                    // same list type readFrom reads tags back as.
                    cn.ॱ(gson, new StringListType(), arrayList).write(out, arrayList);
                }
                Object obj3 = this.url;
                if (this != obj3) {
                    typeAdapterFactory.ॱ(out, 0);
                    out.value((String) obj3);
                }
                Object obj4 = this.token;
                if (this == obj4) {
                    z = false;
                }
                if (z) {
                    int i3 = opaqueState + 23;
                    opaqueSeed = i3 % 128;
                    int i4 = i3 % 2;
                    typeAdapterFactory.ॱ(out, 4);
                    if (i4 != 0) {
                        out.value((String) obj4);
                        int length2 = ((Object[]) null).length;
                    } else {
                        out.value((String) obj4);
                    }
                }
                Object obj5 = this.region;
                if (this != obj5) {
                    int i5 = opaqueState + 73;
                    opaqueSeed = i5 % 128;
                    int i6 = i5 % 2;
                    typeAdapterFactory.ॱ(out, 8);
                    out.value((String) obj5);
                }
                Object obj6 = this.locale;
                if (this != obj6) {
                    typeAdapterFactory.ॱ(out, 21);
                    out.value((String) obj6);
                    int i7 = opaqueState + 47;
                    opaqueSeed = i7 % 128;
                    int i8 = i7 % 2;
                }
                out.endObject();
            } catch (Throwable th) {
                // Any failure, checked or not, leaves through sneakyThrow as it is, so the method
                // needs no throws clause.
                throw sneakyThrow(th);
            }
        }

        /**
         * Reads a JSON object entry by entry: typeAdapterFactory.ˊ supplies a number that picks
         * the field, 1 label, 10 tags, 11 locale, 14 token, 22 url, 25 region, and any other
         * number skips the value. A field that does not appear keeps the value it had before the
         * call.
         */
        public final void readFrom(Gson gson, JsonReader reader, co typeAdapterFactory) {
            try {
                int i = opaqueSeed;
                int i2 = i + 85;
                opaqueState = i2 % 128;
                int i3 = i2 % 2;
                reader.beginObject();
                // Each branch below consumes exactly one value (string, boolean, list, null or
                // skipped), which keeps the reader lined up with the next entry.
                while (reader.hasNext()) {
                    int fieldIndex = typeAdapterFactory.ˊ(reader);
                    JsonToken peek = reader.peek();
                    // A null token is consumed after the field is cleared.
                    boolean z;
                    if (peek != JsonToken.NULL) {
                        int i4 = opaqueState + 121;
                        opaqueSeed = i4 % 128;
                        int i5 = i4 % 2;
                        z = true;
                    } else {
                        z = false;
                    }
                    String str;
                    switch (fieldIndex) {
                        case 1:
                            // A boolean token is accepted for a string field and stored as its
                            // text, so true becomes "true"; nextString also returns number tokens
                            // as text, so 42 becomes "42".
                            if (z) {
                                int i4 = opaqueSeed + 51;
                                opaqueState = i4 % 128;
                                if (i4 % 2 == 0) {
                                    JsonToken peek2 = reader.peek();
                                    Object[] objArr = null;
                                    int length = objArr.length;
                                    if (peek2 == JsonToken.BOOLEAN) {
                                        str = Boolean.toString(reader.nextBoolean());
                                    } else {
                                        str = reader.nextString();
                                    }
                                } else if (reader.peek() == JsonToken.BOOLEAN) {
                                    str = Boolean.toString(reader.nextBoolean());
                                } else {
                                    str = reader.nextString();
                                }
                                this.label = str;
                                break;
                            } else {
                                this.label = null;
                                reader.nextNull();
                                break;
                            }
                        case 10:
                            if (z) {
                                // The array is read with Gson's adapter for StringListType, giving
                                // a new ArrayList of the elements as strings.
                                this.tags = gson.getAdapter(new StringListType()).read(reader);
                                break;
                            } else {
                                this.tags = null;
                                reader.nextNull();
                                int i5 = opaqueState + 117;
                                opaqueSeed = i5 % 128;
                                int i6 = i5 % 2;
                                break;
                            }
                        case 11:
                            if (z) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    int i7 = opaqueSeed + 41;
                                    opaqueState = i7 % 128;
                                    int i8 = i7 % 2;
                                    str = reader.nextString();
                                } else {
                                    str = Boolean.toString(reader.nextBoolean());
                                }
                                this.locale = str;
                                break;
                            } else {
                                this.locale = null;
                                reader.nextNull();
                                break;
                            }
                        case 14:
                            if (z) {
                                int i9 = opaqueSeed + 111;
                                opaqueState = i9 % 128;
                                if (i9 % 2 == 0) {
                                    JsonToken peek2 = reader.peek();
                                    ((SessionReport) null).superHashCode();
                                    if (peek2 == JsonToken.BOOLEAN) {
                                        str = Boolean.toString(reader.nextBoolean());
                                    } else {
                                        str = reader.nextString();
                                    }
                                } else if (reader.peek() == JsonToken.BOOLEAN) {
                                    str = Boolean.toString(reader.nextBoolean());
                                } else {
                                    str = reader.nextString();
                                }
                                this.token = str;
                                break;
                            } else {
                                this.token = null;
                                reader.nextNull();
                                break;
                            }
                        case 22:
                            if (z) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    int i13 = opaqueState + 5;
                                    opaqueSeed = i13 % 128;
                                    if (i13 % 2 != 0) {
                                        this.url = reader.nextString();
                                        ((SessionReport) null).superHashCode();
                                        break;
                                    }
                                    str = reader.nextString();
                                } else {
                                    str = Boolean.toString(reader.nextBoolean());
                                }
                                this.url = str;
                                break;
                            } else {
                                this.url = null;
                                reader.nextNull();
                                break;
                            }
                        case 25:
                            if (z) {
                                // Same conversion as the other string fields in one expression; an
                                // object or array here makes nextString throw, and that error
                                // leaves through sneakyThrow.
                                this.region = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                break;
                            } else {
                                this.region = null;
                                reader.nextNull();
                                break;
                            }
                        default:
                            // skipValue drops the whole value, nested objects and arrays included,
                            // so extra keys do not stop the read.
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Builds a String from a slice of encodedChars through up to four steps in this order: a
         * per-character recurrence driven by the bytes of str, a left rotation by iArr[3], a
         * reversal when z is true, and a subtraction of iArr[2]. iArr's four entries are offset,
         * length, subtraction amount and rotation count.
         */
        private static String decodeString(int[] iArr, String str, boolean z) {
            try {
                byte[] bArr;
                char[] cArr;
                char[] cArr2;
                if (str != null) {
                    int i = opaqueSeed;
                    int i2 = i + 97;
                    opaqueState = i2 % 128;
                    int i3 = i2 % 2;
                    // ISO-8859-1 gives one byte per character, so bArr lines up index for index
                    // with the slice; only a byte equal to 1 adds the extra 1 below.
                    bArr = str.getBytes("ISO-8859-1");
                    if (i3 == 0) {
                        Object[] objArr = null;
                        int length = objArr.length;
                    }
                } else {
                    bArr = null;
                }
                int i4 = iArr[0];
                int i5 = iArr[1];
                int i6 = iArr[2];
                int i7 = iArr[3];
                char[] cArr3 = encodedChars;
                char[] cArr4 = new char[i5];
                System.arraycopy(cArr3, i4, cArr4, 0, i5);
                if (bArr != null) {
                    int i8 = opaqueState + 107;
                    opaqueSeed = i8 % 128;
                    int i9 = i8 % 2;
                    cArr2 = new char[i5];
                    char c = 0;
                    // Each output char is twice the input char, plus 1 where the byte is 1, minus
                    // the previous output char (0 before the first). For example inputs 3 and 5
                    // with bytes 1 and 0 give 3*2+1-0 = 7, then 5*2-7 = 3.
                    for (int i10 = 0; i10 < i5; i10++) {
                        if (bArr[i10] == 1) {
                            cArr2[i10] = (char) (((cArr4[i10] << 1) + 1) - c);
                        } else {
                            cArr2[i10] = (char) ((cArr4[i10] << 1) - c);
                            int i11 = opaqueState + 61;
                            opaqueSeed = i11 % 128;
                            int i12 = i11 % 2;
                        }
                        c = cArr2[i10];
                    }
                } else {
                    cArr2 = cArr4;
                }
                if (i7 > 0) {
                    // Rotates left by i7, moving the first i7 chars to the end: "abcde" with i7 =
                    // 2 becomes "cdeab".
                    int i13 = i5 - i7;
                    cArr = new char[i5];
                    System.arraycopy(cArr2, 0, cArr, 0, i5);
                    System.arraycopy(cArr, 0, cArr2, i13, i7);
                    System.arraycopy(cArr, i7, cArr2, 0, i13);
                }
                // Reverses the order, so "abc" becomes "cba".
                if (z) {
                    int i14 = opaqueState + 29;
                    opaqueSeed = i14 % 128;
                    int i15 = i14 % 2;
                    cArr = new char[i5];
                    for (int i16 = 0; i16 < i5; i16++) {
                        cArr[i16] = cArr2[(i5 - i16) - 1];
                        int i17 = opaqueSeed + 81;
                        opaqueState = i17 % 128;
                        int i18 = i17 % 2;
                    }
                    cArr2 = cArr;
                }
                if (i6 > 0) {
                    // Lowers each char by iArr[2], so 'd' (100) with an amount of 3 becomes 'a'
                    // (97).
                    for (int i19 = 0; i19 < i5; i19++) {
                        cArr2[i19] = (char) (cArr2[i19] - iArr[2]);
                    }
                }
                return new String(cArr2);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Gson uses this constructor in fromJsonBytes; every field starts null.
         */
        public SessionReport() {
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable propagates as it
            // is; the RuntimeException return type only lets callers write throw sneakyThrow(th)
            // so the compiler sees the path end.
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }

    }
