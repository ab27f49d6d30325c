package com.elrivo.postal5.services;

/**
 * Told by MysqlConnectionService when the screen should refresh.
 */
public interface ServiceUpdateUIListener {

	void update(int updateCode);
}
