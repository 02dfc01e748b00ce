#!/usr/bin/env bash
# Finds the files of src/main/java that compile today: compiles all, drops each file with an error,
# and again until none is left. Writes the dropped ones to $2 (default target/left-out.txt).
# Needs target/classes (AAR classes) and target/generated-sources/r from a `mvn generate-sources`.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
out=${2:-target/left-out.txt}
cp=$(cat "${1:-target/classpath.txt}")
tmp=$(mktemp -d)
find src/main/java -name '*.java' | sort > "$tmp/in.txt"
: > "$out"
for i in $(seq 1 30); do
  cat "$tmp/in.txt" > "$tmp/src.txt"; find stubs target/generated-sources/r -name '*.java' 2>/dev/null >> "$tmp/src.txt"
  rm -rf "$tmp/out"; mkdir -p "$tmp/out"
  javac -nowarn -Xmaxerrs 200000 -encoding UTF-8 -proc:none -d "$tmp/out" -cp "$cp" @"$tmp/src.txt" > "$tmp/log" 2>&1
  grep -oE '^src/main/java/[^:]+\.java' "$tmp/log" | sort -u > "$tmp/bad.txt"
  n=$(wc -l < "$tmp/bad.txt"); echo "round $i: $n files with errors" >&2
  [ "$n" = 0 ] && break
  cat "$tmp/bad.txt" >> "$out"
  comm -23 "$tmp/in.txt" "$tmp/bad.txt" > "$tmp/in2.txt"; mv "$tmp/in2.txt" "$tmp/in.txt"
done
grep -E '^(stubs|target)/.*error:' "$tmp/log" | head >&2
sort -o "$out" "$out"; wc -l < "$tmp/in.txt" >&2
