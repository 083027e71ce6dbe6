#!/usr/bin/env bash
# Android steps of the Maven build (phase initialize):
#  - stages src/main/java and stubs/ into target/staged-src, less the files not yet compiled;
#  - unzips the AARs: their classes into target/classes (test-only ones into target/test-classes);
#  - fixes what Debian's aapt1 can't read in the library resources;
#  - builds the bundled database from src/main/sql into target/generated-assets/databases;
#  - runs aapt: R.java for the app and the libraries, and the resource apk Robolectric reads.
# Usage: android-prep.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK "PENDING FILES"
set -euo pipefail
base=$1; build=$2; pkg=$3; framework=$4; pending=${5:-}

# Sources
rm -rf "$build/staged-src"; mkdir -p "$build/staged-src"
cp -r "$base/src/main/java/." "$build/staged-src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$build/staged-src/"
for f in $pending; do rm -f "$build/staged-src/$f"; done

# AARs
rm -rf "$build/aar-exploded"; mkdir -p "$build/aar-exploded/main" "$build/aar-exploded/test" "$build/classes" "$build/test-classes"
explode() { # aar kind out-classes
  local name; name=$(basename "$1" .aar)
  local dir="$build/aar-exploded/$2/$name"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
for aar in "$build"/aars/*.aar; do explode "$aar" main "$build/classes"; done
for aar in "$build"/test-aars/*.aar; do
  [ -f "$build/aars/$(basename "$aar")" ] || explode "$aar" test "$build/test-classes"
done

# aapt1 fixes on the exploded library resources
res_args=(); packages=()
for dir in "$build"/aar-exploded/main/*; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$p")
  elif [ -s "$dir/R.txt" ]; then
    packages+=("$p")
  fi
done

# Bundled database
mkdir -p "$build/generated-assets/databases"
for sql in "$base"/src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  db="$build/generated-assets/databases/$(basename "$sql" .sql).db"
  rm -f "$db"; sqlite3 "$db" < "$sql"
done

# Resources
mkdir -p "$build/generated-sources/r" "$base/src/main/assets"
assets=(-A "$build/generated-assets")
[ -n "$(ls -A "$base/src/main/assets")" ] && assets=(-A "$base/src/main/assets" "${assets[@]}")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I "$framework" --extra-packages "$extra" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
EOF
