#!/usr/bin/env bash
# Links the app's resources with those of its AAR libraries through Debian's aapt (no Gradle, no SDK):
# unzips each AAR's classes into target/classes (test-only AARs into target/test-classes), generates R for
# the app and every library package, packs the resource apk and tells Robolectric where it is.
# Called by Maven at generate-sources (pom.xml); $1 is the project folder.
set -euo pipefail
base=${1:-.}
cd "$base"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar
resdirs=() packages=()
for aar in $t/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  out=$t/classes
  [ -e "$t/aars/main/$name.aar" ] || out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qq -o "$jar" -d "$out"
  done
  if [ -e "$t/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $fw -J $t/generated-sources/r --extra-packages "$extra" -F $t/phototools-res.apk
abs=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$t/phototools-res.apk
android_custom_package=be.zalvitra.android.phototools
PROPS
