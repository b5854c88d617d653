#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric: the Android side first (build/prepare.py),
# then Maven. Extra arguments go to Maven, e.g. -Dtest=PickActivityTest.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 build/prepare.py
mvn -B test "$@"
