#!/bin/bash
# Android resources for the Maven build: puts the AARs' classes on the class path, compiles the app's and the
# AARs' resources with Debian's aapt (R for com.xuanjikeji.cllq and each library package) and writes the
# resource package that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
aar=$t/aar
res=$t/aar-res
gen=$t/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $framework ] || { echo "needs Debian's aapt and android-framework-res" >&2; exit 1; }

# Unpack the AARs that Maven copied to target/aar.
for f in $aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done

# The AARs' classes: main ones with the app's classes, androidx.test:monitor with the tests'.
if [ ! -f $t/aar-classes.stamp ] || [ -n "$(find $aar -newer $t/aar-classes.stamp -name classes.jar | head -1)" ]; then
  mkdir -p $t/classes $t/test-classes
  for d in $aar/*/; do
    name=$(basename "$d"); dest=$t/classes
    case "$name" in monitor|espresso-idling-resource) dest=$t/test-classes;; esac
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $dest -x "META-INF/*" 2>/dev/null
    done
  done
  touch $t/aar-classes.stamp
fi

# The AARs' resources, written for aapt2, with the text changes that aapt v1 needs.
rm -rf $res && mkdir -p $res
packages=()
for d in $aar/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  mkdir -p $res/$name
  for r in "$d"res/*/; do
    q=$(basename "$r")
    [[ "$q" =~ -v([0-9]+)($|-) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ] && continue
    cp -r "$r" $res/$name/
  done
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# macros: <macro name="m">v</macro> dropped, @macro/m replaced by v
find $res -path '*/values*' -name '*.xml' -exec cat {} + \
  | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > $t/macros.tsv
find $res -name '*.xml' -print0 | xargs -0 perl -i -e '
  open my $m, "<", "'$t'/macros.tsv"; my %mac; while (<$m>) { chomp; my ($k, $v) = split /\t/; $mac{$k} = $v }
  local $/; while (<>) { my $s = $_;
    $s =~ s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
    1 while $s =~ s/\@macro\/([\w.]+)/$mac{$1}/g;
    $s =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    $s =~ s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
    $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
    $s =~ s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
    $s =~ s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar"\/>/g;
    $s =~ s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    $s =~ s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
    print $s }
  continue { close ARGV if eof }' 2>/dev/null || true
# API 29's framework has no android:lStar: an app attribute gives androidx.core its R.styleable.ColorStateListItem_android_lStar
printf '<resources><attr name="android_lStar" format="float"/></resources>\n' > $res/core/values/android_lstar.xml
sources=(-S $base/src/main/res)
for d in $res/*/; do sources+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf $gen && mkdir -p $gen
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml "${sources[@]}" \
  --extra-packages "$extra" -I $framework -J $gen -F $t/app.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.xuanjikeji.cllq
PROPS
