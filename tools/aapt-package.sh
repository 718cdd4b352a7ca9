#!/usr/bin/env bash
# 1) unpack every AAR listed (Maven order) into <aars-dir>/<group path>/<artifact>/<version>/
# 2) compile the app's res/ plus every AAR's res/ into one resources apk with Debian's aapt,
#    writing R.java for the app and for every AAR package with the same ids (non-namespaced, like AGP).
# Args: <basedir> <local repo> <aar-list-file> <aars-dir> <r-out-dir> <apk-out> [<test-aar-list> <test-aars-dir>]
set -euo pipefail
base=$1; repo=$2; list=$3; aars=$4; rdir=$5; apk=$6; tlist=${7:-}; taars=${8:-}
fw=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

# list file: one line, ':'-separated, written by dependency:build-classpath with
# localRepoProperty=@REPO@ -> @REPO@/<group path>/<artifact>/<version>/<file>.aar
entries() { tr ':' '\n' < "$1" | sed -n 's/^@REPO@\///p'; }
unpack() { # <rel path of .aar> <dest root>
  local d=$2/$(dirname "$1")
  if [ ! -f "$d/.unpacked" ] || [ "$repo/$1" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$repo/$1" -d "$d"; else (cd "$d" && jar xf "$repo/$1"); fi
    [ -d "$d/res" ] && perl "$(dirname "$0")/aapt1-compat.pl" "$d/res"
    touch "$d/.unpacked"
  fi
  echo "$d"
}

manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res_args=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
pkgs=(); rtxts=()
for f in $(entries "$list"); do
  d=$(unpack "$f" "$aars")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); [ -f "$d/R.txt" ] && rtxts+=("$p=$d/R.txt"); fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
done
if [ -n "$tlist" ] && [ -f "$tlist" ]; then
  # test-scope AARs (e.g. androidx.test:monitor for Robolectric) not already in the main list
  for f in $(entries "$tlist" | grep -vxF -f <(entries "$list")); do unpack "$f" "$taars" >/dev/null; done
fi

# skip aapt when nothing changed
stamp=$rdir/.stamp
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$manifest" "$list" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
echo "aapt: ${#pkgs[@]} AAR packages, $(( ${#res_args[@]} / 2 )) res dirs"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" -J "$rdir" -F "$apk"
# R for each AAR package: only the names its R.txt lists (full copies would be ~2.5 MB each)
perl "$(dirname "$0")/lib-r.pl" "$rdir/${app_pkg//.//}/R.java" "$rdir" "${rtxts[@]}"
touch "$stamp"
