#!/usr/bin/env bash
# Makes R.java for the app and every AAR's package, and the resource apk that Robolectric reads.
# Arguments: the project folder, the build folder, the framework-res.apk to link against.
set -euo pipefail
base=$1; target=$2; framework=$3
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar-unpacked/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$extra" "${assets[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
