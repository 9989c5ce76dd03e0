#!/usr/bin/env bash
# The start command: starts the server replacement on 127.0.0.1:PORT (default 8080), then runs the
# app under Robolectric as Android would (Application from the manifest, then the launcher activity
# and what it opens), prints the texts on screen and saves target/start-screen.png.
# The backend address goes to the app as the system property start.backend.
set -euo pipefail
cd "$(dirname "$0")"
port="${1:-8080}"
mkdir -p target
stubs/server/start.sh "$port" > target/start-server.log 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 1 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
status=0
mvn -B -q -o test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.backend="http://127.0.0.1:$port" -Dstart.png="$PWD/target/start-screen.png" || status=$?
cat target/surefire-reports/com.privelio.itranslate.app.start.AppStartRun-output.txt 2>/dev/null | grep -E '^(Application|Activity|Service|Text|Screen):' || true
exit $status
