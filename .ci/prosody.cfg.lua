-- XMPP server for the chat tests: plain auth on localhost inside TLS, which clients must start (started by .ci/run)
run_as_root = true
daemonize = true
pidfile = "PROSODY_DIR/prosody.pid"
data_path = "PROSODY_DIR/data"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "offline"; "tls"; "posix"; "admin_telnet" }
modules_disabled = { "s2s" }
c2s_require_encryption = true
allow_registration = true
authentication = "internal_plain"
certificates = "PROSODY_DIR/certs"
-- the console (127.0.0.1:5582) tells the mall server's stand-in which merchant users are online
console_ports = { 5582 }
log = { info = "PROSODY_DIR/prosody.log"; error = "PROSODY_DIR/prosody.err" }
VirtualHost "localhost"
    ssl = { certificate = "PROSODY_DIR/certs/localhost.crt"; key = "PROSODY_DIR/certs/localhost.key" }
