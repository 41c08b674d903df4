#!/usr/bin/env bash
# Starts the program in Robolectric, its host: F2CApplication is created as Android creates it,
# SplashActivity runs through its lifecycle and its looper, and each activity it starts is followed the
# same way. Each screen reached is printed as "[screen] class" with its visible texts.
set -euo pipefail
cd "$(dirname "$0")"
bash build.sh -q -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v '^\[0m' | sed -n '/^\[screen\]/,/^[^ ]/p' | grep -E '^(\[screen\]|    )'
