#!/usr/bin/env bash
# Starts the stand-in for the app's servers on 127.0.0.1:PORT (default 8080), compiling it first
# when its classes are missing or older than its sources. Speech needs espeak-ng (and lame for
# MPEG audio), lens needs tesseract-ocr with tesseract-ocr-eng: Debian packages.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
port="${1:-8080}"
classes="$here/../../target/server-classes"
if [ ! -f "$classes/stubserver/Main.class" ] || [ -n "$(find "$here/src" -name '*.java' -newer "$classes/stubserver/Main.class")" ]; then
    mkdir -p "$classes"
    javac --release 17 -d "$classes" "$here"/src/stubserver/*.java
fi
exec java -cp "$classes" stubserver.Main "$port" "$here/data"
