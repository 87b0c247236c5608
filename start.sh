#!/bin/bash
# Starts the app under Robolectric (with the replacement server of stubs/): prints the texts on screen and saves
# screenshots to target/screens. `bash start.sh agree` presses "agree" on the first-run dialog.
cd "$(dirname "$0")"
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dstart.press="${1:-}" -Dsurefire.useFile=false | grep -v '^\[INFO\]'
