#!/usr/bin/env bash
# The start: builds the app, starts the replacement server (stubs/lockserver) as its own process on a free port,
# runs the manifest's launcher activity under Robolectric against it (StartTest: Guide -> Welcome -> Main as a new
# user, printing what each screen shows and writing target/main-screen.png), then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/server.classpath
java -cp "target/classes:$(cat target/server.classpath)" lockserver.LockServer "$port" > target/lockserver.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
echo "replacement server: http://127.0.0.1:$port (log: target/lockserver.log)"
mvn -B surefire:test -Dtest=StartTest -Dlock.server=http://127.0.0.1:$port -Dlock.external=true | tee target/start.log \
  | grep -E '^\[start\]|Tests run:|BUILD|ERROR'
