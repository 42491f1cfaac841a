#!/usr/bin/env bash
# Starts the program under Robolectric against the stand-in server, then plays Unity's part:
# each argument is one GameMainActivity call, e.g. ./start.sh "CallSDKLogin()" "CallSDKExit()".
set -euo pipefail
cd "$(dirname "$0")"
calls=$(IFS=';'; echo "$*")
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dredirect.output=false \
    -Dcalls="$calls" 2>&1 | grep -E '^(start|UnitySendMessage|stand-in server)' || true
