#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): unpacks the Android libraries (AARs) onto the class
# path, merges their assets, and compiles the app's and the libraries' resources with aapt into
# target/resources.ap_ and R classes, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"
res=() packages=()
unpack() { # $1 the AAR, $2 where its classes go
  local out="$t/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$out/assets" ] && cp -r "$out/assets/." "$t/assets/"
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
  return 0
}
main=":$(cat "$t/aar-main.txt"):"
for aar in $(tr ':' ' ' < "$t/aar-main.txt"); do unpack "$aar" "$t/classes"; done
for aar in $(tr ':' ' ' < "$t/aar-test.txt"); do
  [[ "$main" == *":$aar:"* ]] || unpack "$aar" "$t/test-classes"
done
# The app's res comes first, so its resources win over the libraries'.
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -m -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=au.gov.belleren.dhhs.vaxontime
PROPS
