#!/usr/bin/env bash
# Build step, run by Maven at generate-test-resources: a self-signed certificate for the stand-in
# server's host names (target/stub-keystore.p12) and a trust store holding it (target/stub-truststore.p12),
# made once per target folder, so that a stand-in server already running keeps matching the trust store.
set -euo pipefail
mkdir -p "$(dirname "$0")/../target"
cd "$(dirname "$0")/../target"
[ -f stub-keystore.p12 ] && [ -f stub-truststore.p12 ] && exit 0
rm -f stub-keystore.p12 stub-truststore.p12 stub.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext SAN=dns:api.sample-author.example,dns:cdn.sample-author.example,dns:cdn.notes.example,dns:www.sample-author.example \
    -keystore stub-keystore.p12 -storetype PKCS12 -storepass changeit
keytool -exportcert -alias stub -keystore stub-keystore.p12 -storepass changeit -file stub.crt
keytool -importcert -noprompt -alias stub -file stub.crt -keystore stub-truststore.p12 -storetype PKCS12 -storepass changeit
