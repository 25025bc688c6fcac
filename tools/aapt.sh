#!/usr/bin/env bash
# 1) explode every copied AAR (target/aars/{main,test}/*.aar) into a folder of its own
# 2) compile app + AAR resources with aapt2 into target/resources.ap_ and generate R.java
#    for the app package and for every AAR package that has resources (--extra-packages).
#    aapt2 (Debian's aapt package) keeps resource type numbers free, so public.xml can pin the
#    app's animations at type 0x01 as the code's holders give them.
# usage: aapt.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; fw=$3
for f in "$build"/aars/main/*.aar "$build"/aars/test/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
done
gen=$build/generated-sources/r
flat=$build/aapt2
mkdir -p "$gen" "$flat"
args=()
pkgs=()
for d in "$build"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    z=$flat/$(basename "$d").zip
    [ -f "$z" ] && [ "$z" -nt "$d" ] || aapt2 compile --dir "$d/res" -o "$z"
    args+=(-R "$z")
  fi
  if [ -f "$d/AndroidManifest.xml" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# the app's own resources last: of two overlays that define a resource, the last one wins
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
args+=(-R "$flat/app.zip")
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
incs=()
IFS=: read -ra fws <<< "$fw"
for f in "${fws[@]}"; do incs+=(-I "$f"); done
aapt2 link --auto-add-overlay \
  --manifest "$base/src/main/AndroidManifest.xml" "${incs[@]}" \
  "${args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  --java "$gen" -o "$build/resources.ap_"
