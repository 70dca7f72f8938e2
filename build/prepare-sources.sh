#!/usr/bin/env bash
# The sources the build compiles: SRC (src/main/java) less the first-commit files listed in LIST
# (build/excluded-sources.txt: one path a line, relative to src/main/java; # starts a comment), as hard links in DEST.
set -euo pipefail
SRC=$1 LIST=$2 DEST=$3
rm -rf "$DEST"; mkdir -p "$(dirname "$DEST")"
cp -al "$SRC" "$DEST" 2>/dev/null || cp -a "$SRC" "$DEST"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | while read -r f; do
  [ -n "$f" ] && rm -f "$DEST/$f"
done
echo "prepare-sources.sh: $(find "$DEST" -name '*.kt' -o -name '*.java' | wc -l) source files, $(grep -cv '^\s*\(#\|$\)' "$LIST") excluded"
