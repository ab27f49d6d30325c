#!/bin/sh
# Brings up the database behind the stand-in of the company's central server (CentralServer.java):
# a MariaDB server on 127.0.0.1:3306 with its data under /tmp, the database postal5 and the user
# postal5/postal5. Does nothing when a server already answers there. Needs the Debian package
# mariadb-server. Tables and rows come from schema.sql and seed.sql (CentralServer.resetDatabase).
set -e

DATADIR=${POSTAL5_DB_DATADIR:-/tmp/postal5-mariadb}
SOCKET="$DATADIR/mysqld.sock"
PORT=3306

answers() {
	mariadb-admin --protocol=TCP -h 127.0.0.1 -P "$PORT" -u postal5 -ppostal5 ping >/dev/null 2>&1
}

if answers; then
	echo "MariaDB already answers on 127.0.0.1:$PORT"
	exit 0
fi

SERVER=$(command -v mariadbd || command -v mysqld || echo /usr/sbin/mariadbd)

if [ ! -d "$DATADIR/mysql" ]; then
	mkdir -p "$DATADIR"
	mariadb-install-db --user=root --datadir="$DATADIR" --auth-root-authentication-method=socket \
		--skip-test-db >"$DATADIR/install.log" 2>&1
fi

if ! mariadb-admin --socket="$SOCKET" -u root ping >/dev/null 2>&1; then
	"$SERVER" --user=root --datadir="$DATADIR" --socket="$SOCKET" --pid-file="$DATADIR/mysqld.pid" \
		--bind-address=127.0.0.1 --port="$PORT" --log-error="$DATADIR/error.log" \
		--max-allowed-packet=64M >/dev/null 2>&1 &
fi

i=0
until mariadb-admin --socket="$SOCKET" -u root ping >/dev/null 2>&1; do
	i=$((i + 1))
	if [ "$i" -gt 60 ]; then
		echo "MariaDB did not start; see $DATADIR/error.log" >&2
		exit 1
	fi
	sleep 1
done

mariadb --socket="$SOCKET" -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS postal5 CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'postal5'@'127.0.0.1' IDENTIFIED BY 'postal5';
CREATE USER IF NOT EXISTS 'postal5'@'localhost' IDENTIFIED BY 'postal5';
GRANT ALL PRIVILEGES ON postal5.* TO 'postal5'@'127.0.0.1';
GRANT ALL PRIVILEGES ON postal5.* TO 'postal5'@'localhost';
FLUSH PRIVILEGES;
SQL

i=0
until answers; do
	i=$((i + 1))
	if [ "$i" -gt 10 ]; then
		echo "MariaDB runs but user postal5 cannot log in on 127.0.0.1:$PORT" >&2
		exit 1
	fi
	sleep 1
done
echo "MariaDB answers on 127.0.0.1:$PORT (database postal5, user postal5)"
