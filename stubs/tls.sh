#!/bin/sh
# Stand-in TLS for the backend stand-in: makes OUT/server.p12 (a self-signed key whose SAN lists
# every host in stubs/hosts), OUT/server.crt (its certificate, PEM) and OUT/truststore.p12 (that certificate only),
# all with the password changeit. Does nothing when they exist. Usage: tls.sh OUT
set -e
out=${1:?usage: tls.sh OUT}
[ -f "$out/server.p12" ] && [ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/server.crt" "$out/truststore.p12"
san=$(awk '!/^#/ && NF { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$(dirname "$0")/hosts")
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
keytool -importcert -noprompt -alias stub -file "$out/server.crt" -storetype PKCS12 -keystore "$out/truststore.p12" \
    -storepass changeit
