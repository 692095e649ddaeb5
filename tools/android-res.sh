#!/bin/sh
# Android step of the Maven build, run by exec-maven-plugin at generate-sources, after
# maven-dependency-plugin has copied every AAR (direct and transitive) to target/aar-in/.
#  1. unpacks each AAR to target/aar/<artifactId>-<version>/ and its classes.jar (and libs/*.jar)
#     into target/classes, so javac, kotlinc and surefire all see the library classes;
#  2. links app + library resources with Debian's aapt into target/resources.ap_ (read by
#     Robolectric through com/android/tools/test_config.properties) and writes R.java:
#     the app's R with every resource, and one R per library package holding the symbols
#     listed in that library's R.txt, all with the same final ids.
# Usage: sh tools/android-res.sh APP_PACKAGE      (from the project directory)
# Needs: aapt and android-framework-res (Debian packages), jar (JDK; $JAR), sed, awk.
set -eu
APP_PACKAGE="$1"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
T=target
AAR_IN="$T/aar-in"
AAR="$T/aar"
JAR="${JAR:-jar}"
GEN="$T/generated-sources/r"
RTXT="$T/r-txt"

command -v "$AAPT" >/dev/null 2>&1 || { echo "android-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. unpack this build's AARs (target/aar-in/*.aar, copied there by maven-dependency-plugin)
#    to target/aar/<artifactId>-<version>/, drop folders of AARs no longer used,
#    and put each one's classes.jar and libs/*.jar into target/classes
mkdir -p "$T/classes" "$AAR"
CLASSES_DIR=$(cd "$T/classes" && pwd)
KEEP=" "
for aar in "$AAR_IN"/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  KEEP="$KEEP$name "
  dir="$AAR/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    abs=$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")
    (cd "$dir" && "$JAR" xf "$abs")
    touch "$dir/.unpacked"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    abs=$(cd "$(dirname "$jar")" && pwd)/$(basename "$jar")
    (cd "$CLASSES_DIR" && "$JAR" xf "$abs")
  done
done
rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF"
for dir in "$AAR"/*/; do
  [ -d "$dir" ] && [ "$KEEP" != " " ] || continue      # nothing copied (script run by hand): keep all
  case "$KEEP" in *" $(basename "$dir") "*) ;; *) rm -rf "$dir" ;; esac
done
# the next build copies its own set again
rm -f "$AAR_IN"/*.aar

# 2a. Library resources were checked by a newer aapt2; rewrite the aapt2-only forms that
#     Debian's aapt rejects (once per unpack, in our own copy under target/aar):
#     <id name="x"/>                            -> <item type="id" name="x"/>
#     <attr format="f" name="android:x"/>       -> <attr name="android:x"/>   (in styleables)
#     <dimen name="x">30%</dimen>               -> <item name="x" type="dimen" format="fraction">30%</item>
#     "@id/x" in layouts (forward reference)    -> "@+id/x"
for dir in "$AAR"/*/; do
  [ -d "$dir/res" ] || continue
  [ -f "$dir/.fixed" ] && continue
  find "$dir/res" -path '*/values*/*.xml' -type f -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -type f -exec sed -i 's|"@id/|"@+id/|g' {} +
  touch "$dir/.fixed"
done

# 2b. link: app resources first (they win), then every library that has resources
set -- -S src/main/res
for dir in "$AAR"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    set -- "$@" -S "${dir%/}/res"
  fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
rm -rf "$GEN" "$RTXT"; mkdir -p "$GEN" "$RTXT/lib"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "$@" $ASSETS \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" \
  --output-text-symbols "$RTXT" \
  -J "$GEN" -F "$T/resources.ap_"

# 2c. one R class per library package (libraries' bytecode reads their own R's fields)
count=0
for dir in "$AAR"/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  cat "$dir/R.txt" >> "$RTXT/lib/$pkg"
done
for lib in "$RTXT"/lib/*; do
  [ -f "$lib" ] || continue
  pkg=$(basename "$lib")
  out="$GEN/$(echo "$pkg" | tr . /)/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }             # the library R.txt: which symbols
    !(($2 " " $3) in want) { next }                      # the app R.txt: final values
    {
      type = $2; name = $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); line = "public static final int[] " name " = " v ";" }
      else line = "public static final int " name " = " $4 ";"
      if (!(type in body)) order[++n] = type
      body[type] = body[type] "    " line "\n"
    }
    END {
      print "/* generated by tools/android-res.sh from aapt output */"
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$lib" "$RTXT/R.txt" > "$out"
  count=$((count + 1))
done
echo "android-res.sh: linked $(($# / 2)) resource dirs into $T/resources.ap_; R for $APP_PACKAGE and $count library packages"
