#!/usr/bin/env bash
# 1) explode every copied AAR (target/aars/{main,test}/*.aar) into a folder of its own
# 2) compile app + AAR resources with aapt 1 into target/resources.ap_ and generate R.java
#    for the app package and for every AAR package that has resources (--extra-packages).
# usage: aapt.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; fw=$3
for f in "$build"/aars/main/*.aar "$build"/aars/test/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  # aapt2-only short form <id name="x"/> -> aapt 1 form <item type="id" name="x"/>
  if [ -d "$d/res" ]; then
    { grep -rlZ --include='*.xml' '<id ' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g; s#<id ([^>]*)>([^<]*)</id>#<item type="id" \1>\2</item>#g'
    # aapt 1 rejects a format on a framework attribute inside a styleable, and a forward @id reference
    { grep -rlZ --include='*.xml' -e 'name="android:' -e '"@id/' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#="@id/#="@+id/#g'
  fi
done
gen=$build/generated-sources/r
mkdir -p "$gen"
args=(-S "$base/src/main/res")
pkgs=()
for d in "$build"/aars/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
incs=()
IFS=: read -ra fws <<< "$fw"
for f in "${fws[@]}"; do incs+=(-I "$f"); done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${incs[@]}" \
  "${args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$build/resources.ap_"
