#!/usr/bin/env bash
# Starts the stand-in backend (standin.StandInServer) on 127.0.0.1:443 in the foreground; builds first.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
exec java -cp "target/classes:$(cat target/cp.txt)" standin.StandInServer target/server.jks
