/*
 * Passes a throwable to a static reporting method found by reflection, but only when
 * `RuntimeProbe.identifier` begins with a decoded prefix; in every case it then builds the
 * throwable's stack-trace text with `Log.getStackTraceString`. `decodeString` rebuilds each class
 * name, method name and prefix from the shared `encodedChars` table. It does this by slicing, bit
 * expansion, rotation, reversal and a subtracted offset. The two static counters are rewritten on
 * almost every call and pick which of two paired branches runs, so calls share that state across
 * methods.
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

import java.lang.reflect.Method;

/*
 * Hands a throwable to a reporting method that is looked up by reflection.
 */
final class ErrorReporter implements ZoomEncryptStrings {

        // Counters that only drive opaque branches.
        private static int opaqueState = 1;
        private static int opaqueSeed = 0;
        /**
         * Shared source table; `decodeString` copies a slice of it starting at `iArr[0]` with
         * length `iArr[1]`.
         */
        private static char[] encodedChars = {};

        static void reportThrowable(Throwable e) {
            // With `opaqueSeed` at 0, `i` is 41 and `opaqueState` becomes 41.
            int i = opaqueSeed + 41;
            opaqueState = i % 128;
            int i1 = i % 2;
            boolean matches;
            // The null check keeps `startsWith` from running on a missing identifier, which then
            // counts as no match.
            if (RuntimeProbe.identifier != null && RuntimeProbe.identifier.startsWith(decodeString(new int[]{}, "", false).intern())) {
                int i3 = opaqueState + 77;
                opaqueSeed = i3 % 128;
                int i4 = i3 % 2;
                matches = true;
            } else {
                matches = false;
            }
            // Reflection runs only on a match; after the invoke returns or fails, control still
            // falls through to the stack-trace step below.
            if (matches) {
                int i3 = opaqueState + 63;
                opaqueSeed = i3 % 128;
                Method reporter;
                if (i3 % 2 == 0) {
                    reporter = lookupReportMethod();
                    if (reporter == null) {
                        decodeString(new int[]{}, "", false).intern();
                        Log.getStackTraceString(e);
                        return;
                    }
                } else {
                    reporter = lookupReportMethod();
                    Object[] objArr = null;
                    int length = objArr.length;
                    if (reporter == null) {
                        decodeString(new int[]{}, "", false).intern();
                        Log.getStackTraceString(e);
                        return;
                    }
                }
                try {
                    // The null receiver means the found method must be static; any exception,
                    // including one the reporter itself throws (wrapped by `invoke`), is
                    // swallowed.
                    reporter.invoke(null, e);
                } catch (Exception e2) {
                    // Failures of the reporting call are ignored.
                }
            }
            decodeString(new int[]{}, "", false).intern();
            Log.getStackTraceString(e);
        }

        /*
         * @return the reporting method, or null if its class or method is missing
         */
        private static Method lookupReportMethod() {
            int i = opaqueState + 5;
            opaqueSeed = i % 128;
            Method method;
            try {
                if (i % 2 == 0) {
                    // The looked-up method must be public and take exactly one `Throwable`, since
                    // `getMethod` matches on that signature.
                    method = Class.forName(decodeString(new int[]{}, "", true).intern()).getMethod(decodeString(new int[]{}, "", false).intern(), Throwable.class);
                } else {
                    Class<?> cls = Class.forName(decodeString(new int[]{}, "", false).intern());
                    String methodName = decodeString(new int[]{}, "", false).intern();
                    Class[] parameterTypes = new Class[1];
                    parameterTypes[0] = Throwable.class;
                    method = cls.getMethod(methodName, parameterTypes);
                }
            } catch (ClassNotFoundException | NoSuchMethodException notFound) {
                // A missing class or method is not an error here; callers treat null as "no
                // reporter" and skip the invoke.
                return null;
            }
            int i2 = opaqueState + 39;
            opaqueSeed = i2 % 128;
            if (i2 % 2 == 0) {
                return method;
            }
            ((ErrorReporter) null).superHashCode();
            return method;
        }

        private static String decodeString(int[] iArr, String str, boolean z) {
            try {
                byte[] bArr = null;
                if (str != null) {
                    int i5 = opaqueSeed + 65;
                    opaqueState = i5 % 128;
                    if (i5 % 2 == 0) {
                        // When a string is given, its bytes act as a per-character bit selector in
                        // the expansion loop below.
                        bArr = str.getBytes("");
                        Object[] objArr = null;
                        int length = objArr.length;
                    } else {
                        bArr = str.getBytes("");
                    }
                }
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr3 = encodedChars;
                char[] cArr4 = new char[i2];
                System.arraycopy(cArr3, i, cArr4, 0, i2);
                if (bArr != null) {
                    int i5 = opaqueState + 23;
                    opaqueSeed = i5 % 128;
                    char[] cArr2;
                    char c;
                    // The seed `c` starts at 1 or 0 depending on the counter's parity, and feeds
                    // the first character's expansion.
                    if (i5 % 2 != 0) {
                        cArr2 = new char[i2];
                        c = 1;
                    } else {
                        cArr2 = new char[i2];
                        c = 0;
                    }
                    for (int i6 = 0; i6 < i2; i6++) {
                        int i7 = opaqueSeed + 17;
                        opaqueState = i7 % 128;
                        // Each output char is the input doubled, plus the selected bit, minus the
                        // previous output char. For inputs 10 then 20 with bits 1 then 0 and `c`
                        // at 0, the outputs are 21, then 40 - 21 = 19.
                        if (i7 % 2 != 0 ? bArr[i6] == 1 : bArr[i6] == 0) {
                            cArr2[i6] = (char) ((cArr4[i6] << 1) + 1 - c);
                        } else {
                            cArr2[i6] = (char) ((cArr4[i6] << 1) - c);
                        }
                        c = cArr2[i6];
                    }
                    cArr4 = cArr2;
                }
                // Rotates left by `iArr[3]`; with length 5 and a shift of 2, "abcde" becomes
                // "cdeab".
                if (i4 > 0) {
                    char[] cArr5 = new char[i2];
                    System.arraycopy(cArr4, 0, cArr5, 0, i2);
                    int i8 = i2 - i4;
                    System.arraycopy(cArr5, 0, cArr4, i8, i4);
                    System.arraycopy(cArr5, i4, cArr4, 0, i8);
                }
                if (z) {
                    int i9 = opaqueSeed + 49;
                    opaqueState = i9 % 128;
                    int i13 = i9 % 2;
                    char[] cArr = new char[i2];
                    int i10 = 0;
                    while (i10 < i2) {
                        int i12 = opaqueState + 39;
                        opaqueSeed = i12 % 128;
                        if (i12 % 2 != 0) {
                            cArr[i10] = cArr4[(i2 + i10) << 0];
                            i10 += 121;
                        } else {
                            // This branch writes the chars in reverse order, so position 0 takes
                            // the last char.
                            cArr[i10] = cArr4[(i2 - i10) - 1];
                            i10++;
                        }
                    }
                    cArr4 = cArr;
                }
                // Subtracts `iArr[2]` from every char as the final step; a value of zero or less
                // leaves the chars unchanged.
                if (i3 > 0) {
                    for (int i11 = 0; i11 < i2; i11++) {
                        cArr4[i11] = (char) (cArr4[i11] - iArr[2]);
                    }
                }
                return new String(cArr4);
            } catch (Throwable th) {
                // Rethrows checked exceptions, such as an unsupported charset from `getBytes`,
                // without wrapping them.
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable escape a method that declares none; the
            // declared return type is never actually produced.
            throw (T) thrown;
        }

        private int superHashCode() {
            // Returns `Object`'s identity-based hash, bypassing any override.
            return super.hashCode();
        }

    }
