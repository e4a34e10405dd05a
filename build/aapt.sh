#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/, puts their
# classes on the class paths, makes R for the app and every library with Debian's aapt, packs the
# resource APK that Robolectric loads and tells Robolectric where it is.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

for a in "$t"/aar-all/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes"; fi
done

# aapt v1 refuses an enum attr that two AARs declare: androidx.core redeclares three of
# support-compat's, so its copies become bare references.
python3 - "$t"/aar/androidx.core.core-*/res/values/values.xml <<'EOF'
import re, sys
for f in sys.argv[1:]:
    s = open(f, encoding="utf-8").read()
    s = re.sub(r'<attr (?:format="[^"]*" )?name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)"(?: format="[^"]*")?>.*?</attr>',
               r'<attr name="\1"/>', s, flags=re.S)
    open(f, "w", encoding="utf-8").write(s)
EOF

res=()
pkgs=()
for a in "$t"/aar-main/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.meltarex.esperantokeyboard
EOF
