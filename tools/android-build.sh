#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the class
# path (target/classes), links the app's and the libraries' resources with Debian's aapt into
# target/app.ap_ and R classes, and tells Robolectric where they are.
# Usage: android-build.sh FRAMEWORK_RES_APK  (run from the project root)
set -euo pipefail
framework=$1
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

packages=co.rallavia.android.chatandroll
resdirs=()
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aars/$name/
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # aapt 1 does not read <id name="x"/> in library values: rewrite it as an item.
    rm -rf "$target/aar-res/$name"
    cp -r "$aar"res "$target/aar-res/$name"
    find "$target/aar-res/$name" -path '*values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$target/aar-res/$name")
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    packages="$packages:$package"
  fi
done

rm -rf "$target/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$packages"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=awefun.videochat.livechat
EOF

# The R classes join the library classes, compiled here, so that both compilers see them.
javac -nowarn -d "$target/classes" $(find "$target/generated-sources/r" -name R.java)
