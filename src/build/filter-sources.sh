#!/bin/bash
# Runs in generate-sources: copies src/main/java to target/src-main, less the first-commit files
# listed in src/build/not-built.txt (one path a line, under src/main/java; # starts a comment).
set -euo pipefail
cd "$(dirname "$0")/../.."
rm -rf target/src-main && mkdir -p target && cp -r src/main/java target/src-main
sed -e 's/#.*//' -e 's/[[:space:]]*$//' src/build/not-built.txt | grep -v '^$' | while read -r f; do
  rm -f "target/src-main/$f"
done
