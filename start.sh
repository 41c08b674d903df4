#!/usr/bin/env bash
# Starts the program in Robolectric, its host: F2CApplication is created as Android creates it,
# SplashActivity runs through its lifecycle and its looper, and each activity it starts is followed the
# same way. Each screen reached is printed as "[screen] class" with its visible texts.
# The server stand-in (stubs/server) runs beside it on a free port of this machine, answering from the
# data folder given as the first argument or in F2C_DATA (an empty one if neither), and prints each request.
set -euo pipefail
cd "$(dirname "$0")"
data=${1:-${F2C_DATA:-$(mktemp -d)}}
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/server/F2CServer.java "$port" "$data" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
bash build.sh -q -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false -Df2c.server=http://127.0.0.1:$port -Df2c.settle=3000 2>&1 | awk '/^\[screen\]/ { on = 1; print; next } /^    / { if (on) print; next } { on = 0 }'
