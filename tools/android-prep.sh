#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied every
# AAR of the build (transitive ones too) to target/aars.
#  1. unzips each AAR; its classes.jar (and libs/*.jar) are unpacked into target/classes, which
#     javac, kotlinc and surefire all have on their class path already;
#  2. runs aapt (v1) over src/main/res plus every AAR's res (after a few sed fixes): R.java for the
#     app package and target/resources.ap_ for Robolectric; each library package and each extra
#     app package gets an R whose nested classes extend the app R's;
#  3. generates the ViewBinding classes (tools/ViewBindingGen.java);
#  4. writes com/android/tools/test_config.properties into target/test-classes;
#  5. lays the sources to compile in target/sources: src/main/java and stubs/, less the files
#     that tools/left-out.txt names (what does not compile yet).
# usage: android-prep.sh BASEDIR BUILDDIR [extra:app:packages]
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/android
WORK=$OUT/aar-exploded
trap 'rm -rf "$OUT/aars"' EXIT   # copy-dependencies never deletes stale AARs: start afresh each build
# target/classes starts empty: no class of a source now left out stays behind from an earlier build
rm -rf "$GEN" "$WORK" "$OUT/sources" "$OUT/classes"; mkdir -p "$GEN" "$WORK" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 5. the sources brought in
cp -a "$BASE/src/main/java" "$OUT/sources"
[ -d "$BASE/stubs" ] && cp -a "$BASE/stubs/." "$OUT/sources/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/tools/left-out.txt" | { grep -v '^$' || true; } |
  sed 's#^src/main/java/##' | (cd "$OUT/sources" && xargs -r -d '\n' rm -f --)

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$OUT"/aars/*.aar; do
  d=$WORK/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$OUT/classes"
  done
  # the old support AARs are there for ARouter's bytecode only: their res repeat androidx.core's
  case $(basename "$aar") in com.android.support.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects a reference to an id that the same file declares further down
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # aapt v1 knows no <id name=".."/> and rejects a format on an android: attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$OUT/resources.ap_"

# R of every library and extra package: empty subclasses of the app's R classes (the JVM and
# javac find static fields in superclasses), instead of aapt --extra-packages full copies.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$APP_R"
for p in $(printf '%s\n' "${pkgs[@]}" ${EXTRA//:/ } | sort -u | grep -vx "$APP_PKG"); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$APP_R"); do
      # skip a type whose class the sources already hold as a top-level R$type.java (javac: duplicate class)
      [ -f "$BASE/src/main/java/${p//.//}/R\$$t.java" ] || echo "  public static final class $t extends $APP_PKG.R.$t {}"
    done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

java "$BASE/tools/ViewBindingGen.java" "$BASE/src/main/res" "$GEN" "$APP_PKG" "$BASE/src/main/java" "$OUT/sources"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
