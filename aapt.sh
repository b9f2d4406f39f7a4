#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin listed every AAR in target/aars.txt.
#  - unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#    which is on kotlinc's, javac's and surefire's class path
#  - aapt: R.java for the app, the SDK, the face-scan library and every library package -> target/generated-sources/r
#          compiled resources (resources.arsc, binary XML, manifest) -> target/app.ap_ (for Robolectric)
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

# Up to date if nothing in res/, the manifest, the AAR list or this script is newer than the last apk
if [ -f target/app.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aars.txt "$0" -newer target/app.ap_)" ]; then
  exit 0
fi

rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
res=(-S src/main/res)   # first -S wins over later ones
pkgs=(com.velvefen.passbase_sdk com.jalvolia.zoom.sdk)
IFS=: read -ra aars < target/aars.txt || true   # (no trailing newline)
for aar in "${aars[@]}"; do
  d=target/aar/$(basename "$aar" .aar)/
  unzip -qo "$aar" -d "$d"
  # AARs are built for aapt2; make their resources readable by aapt (v1):
  #   <id name="x"/> -> <item type="id" name="x"/>;  no format= on android: attrs in declare-styleable;
  #   layouts may use @id/x before it is declared -> @+id/x
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  find "$d" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes
  done
  [ -d "$d"res ] && res+=(-S "$d"res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  --extra-packages "$extra" \
  -J target/generated-sources/r -F target/app.ap_
