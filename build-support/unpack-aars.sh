#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (main and test scope) into <aars>/unpacked/<name>/
# (res/, R.txt and the manifest stay there for aapt) and merges its classes.jar and libs/*.jar
# into the class folder of its scope, so that javac, kotlinc and surefire see them.
set -euo pipefail
aars=$1 classes=$2 testclasses=$3
for scope in main test; do
  [ -d "$aars/$scope" ] || continue
  out=$classes; [ "$scope" = test ] && out=$testclasses
  mkdir -p "$out"
  for aar in "$aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/unpacked/$name
    stamp=$out/.aar-$name
    [ -f "$stamp" ] && [ "$stamp" -nt "$aar" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$stamp"
  done
done
