#!/usr/bin/env bash
# Links src/main/res with the res/ of every unpacked AAR against Debian's framework-res.apk:
# writes R.java (final ids) for the app's R packages and each library package, and the
# resource APK that Robolectric loads.
set -euo pipefail
base=$1 aars=$2 rdir=$3 apk=$4
args=(-S "$base/src/main/res")
pkgs=com.hn.library:com.live.shoplib:com.selvitec.livelibrary:com.selvitec.live.qtyc
for dir in "$aars"/unpacked/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs=$pkgs:$pkg
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
tmp=$rdir.tmp
rm -rf "$tmp"; mkdir -p "$tmp" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp" -F "$apk" "${args[@]}" \
  --custom-package com.selvitec.live --extra-packages "$pkgs" \
  --rename-manifest-package com.selvitec.live.qtyc
# keep the old R.java (and its time stamps) when nothing changed, so the compiler has nothing to redo
if diff -rq "$tmp" "$rdir" >/dev/null 2>&1; then rm -rf "$tmp"; else rm -rf "$rdir"; mv "$tmp" "$rdir"; fi
