-- Stand-in data of the company's central database (see schema.sql): what a login, the background
-- download and the Sync screen need, kept small.
-- Login: user `mensajero`, password `clave123` (role 99, messenger). Its remote messenger id is 7:
-- the guides are on form 1 assigned to 7, and the pickup requests have vehiclevehicleid 7.
-- User `supervisor`, password `clave123` (role 8): Sync gives it client 1 and the vehicles.

-- Places
INSERT INTO `state` (stateid, name) VALUES (1, 'Estado Uno');
INSERT INTO `city` (cityid, name, short, stateid) VALUES (1, 'Ciudad Uno', 'CU', 1), (2, 'Ciudad Dos', 'CD', 1);
INSERT INTO `dependence` (dependenceid, adress, cityid, name, phone) VALUES (1, 'Calle 1 # 2-3', 1, 'Sede Principal', '6010000001'),
  (2, 'Avenida 4 # 5-6', 2, 'Sede Ciudad Dos', '6010000006');
INSERT INTO `location_dependence` (cityid, dependenceid) VALUES (1, 1), (2, 1);

-- The messenger user, its role, counter, resolution and remote messenger id
INSERT INTO `role` (roleid, name) VALUES (99, 'Mensajero'), (8, 'Supervisor');
INSERT INTO `counter` (counterid, name) VALUES (0, 'Sin counter');
INSERT INTO `user` (userid, clientid, counterid, dependenceid, driver_license, enabled, id_user, identification, mail, name, nameuser, password, photo, resolution, roleid)
  VALUES (1, NULL, 0, 1, 'LIC-0001', 1, '1000000001', '1000000001', 'mensajero@empresa.example', 'mensajero', 'Mensajero Uno', PASSWORD('clave123'), '', 1, 99),
         (2, 1, 0, 1, 'LIC-0002', 1, '1000000005', '1000000005', 'supervisor@empresa.example', 'supervisor', 'Supervisor Uno', PASSWORD('clave123'), '', 1, 8);
INSERT INTO `invoice_resolution` (id, economic_activity, enabled, `end`, initial, numbre_actual, prefix, regimen, resolution_date_end, resolution_date_ini, resolution_number, tag_end, tag_initial, tag_number_actual, user_id)
  VALUES (1, '5320', 1, 1000, 1, 1, 'MEN', 'Comun', '2030-12-31', '2024-01-01', '18760000000001', 1000, 1, 1, 1),
         (2, '5320', 1, 2000, 1001, 1001, 'SUP', 'Comun', '2030-12-31', '2024-01-01', '18760000000002', 6000, 5001, 5000, 2);
INSERT INTO `messenger` (messengerid, userid) VALUES (7, 1);

-- Parties of the guides and requests
INSERT INTO `client` (clientid, adress, alldependence, contact, dependenceid, enabled, identification, identification_city_id, identification_type_id, last_name, last_name_two, mail, mobile, name, name_two, phone)
  VALUES (1, 'Carrera 10 # 20-30', 1, 'Ana Cliente', 1, 1, '900000001', 1, 2, '', '', 'cliente@empresa.example', '3000000001', 'Cliente Corporativo', '', '6010000002');
INSERT INTO `departmentemitter` (departmentemitterid, clientid, name) VALUES (1, 1, 'Despachos');
INSERT INTO `sender` (senderid, address_city_id, adress, contact, dependenceid, email, first_name, first_name_two, ft_user_creator, identification, identification_city_id, identification_dv, identification_typeid, last_name, last_name_two, mobile, name, phone)
  VALUES (1, 1, 'Calle 5 # 6-7', 'Luis Remitente', 1, 'remitente@empresa.example', 'Luis', '', 1, '1000000002', 1, '', 1, 'Remitente', '', '3000000002', 'Luis Remitente', '6010000003');
INSERT INTO `reseiver` (reseiverid, adress, cityid, contact, dependenceid, email, identification, identification_typeid, mobile, name, phone, user_creator)
  VALUES (1, 'Avenida 8 # 9-10', 2, 'Marta Destino', 1, 'destino1@empresa.example', '1000000003', 1, '3000000003', 'Marta Destino', '6010000004', 1),
         (2, 'Calle 11 # 12-13', 1, 'Pedro Destino', 1, 'destino2@empresa.example', '1000000004', 1, '3000000004', 'Pedro Destino', '6010000005', 1);

-- States and small lookups of guides and requests
INSERT INTO `typestate` (typestateid, name) VALUES (6, 'En reparto'), (130, 'Entregada'), (131, 'Devuelta'), (505, 'Con mensaje'), (613, 'Reprogramada');
INSERT INTO `typestaterequest` (typestaterequestid, name) VALUES (3, 'Asignada'), (5, 'Recogida'), (12, 'Reasignada');
INSERT INTO `typeservice` (typeserviceid, name) VALUES (1, 'Paqueteo');
INSERT INTO `typevehicle` (typevehicleid, name) VALUES (1, 'Moto');
INSERT INTO `urbanzone_third` (urbanzone_thirdid, name) VALUES (1, 'Zona urbana');
INSERT INTO `enabled` (enabledid, description) VALUES (0, 'Inactivo'), (1, 'Activo');

-- Requests: 501 is the (already collected) request of the guides; 601 and 602 are pickups
-- assigned to the messenger (typestaterequestid 3, vehiclevehicleid 7, enabled 1)
INSERT INTO `request` (requestid, additional_service, adresscollection, cityid, clientid, collect_lat, collect_lng, contact, daterequest, datetimein, datetimenow, datetimerequest, departmentemitterid, dependenceid, description, driver_id, electronic_invoice, enabled, files, is_corporative, name, observationcollection, phone, typeserviceid, typestaterequestid, typevehicleid, urbanzone_third_id, userid, vehiclevehicleid, weight)
  VALUES (501, '', 'Carrera 10 # 20-30', 1, 1, '', '', 'Ana Cliente', '2024-05-02', '2024-05-02 08:00:00', '2024-05-02 08:00:00', '2024-05-02 09:00:00', 1, 1, 'Solicitud de las guias', 1, '0', 1, '', 1, 'Cliente Corporativo', '', '6010000002', 1, 5, 1, 1, 1, 7, 3.5000),
         (601, '', 'Carrera 10 # 20-30', 1, 1, '4.6000', '-74.0800', 'Ana Cliente', '2024-05-03', '2024-05-03 08:00:00', '2024-05-03 08:00:00', '2024-05-03 10:00:00', 1, 1, 'Recoger dos cajas', 1, '0', 1, '', 1, 'Cliente Corporativo', 'Porteria principal', '6010000002', 1, 3, 1, 1, 1, 7, 12.0000),
         (602, '', 'Calle 5 # 6-7', 1, 1, '4.6100', '-74.0700', 'Luis Remitente', '2024-05-03', '2024-05-03 08:30:00', '2024-05-03 08:30:00', '2024-05-03 11:00:00', NULL, 1, 'Recoger un sobre', 1, '0', 1, '', 0, 'Luis Remitente', '', '6010000003', 1, 3, 1, 1, 1, 7, 0.5000);
-- 601 names its receiver, in Ciudad Dos
UPDATE `request` SET receiver_identification = '1000000003', receiver_identification_type_id = 1, receiver_first_name = 'Marta',
  receiver_last_name = 'Destino', receiver_address = 'Avenida 8 # 9-10', receiver_address_city_id = 2, receiver_contact = 'Marta Destino',
  receiver_mail = 'destino1@empresa.example', receiver_mobile = '3000000003' WHERE requestid = 601;

-- Guides on the messenger's form (typestateid 6, not removed)
INSERT INTO `tag` (tagid, cityname, observation, origin, pointsaleid, requestid, reseiverid, senderid, tagid_external, typestateid)
  VALUES (1001, 'Ciudad Dos', 'Entregar en porteria', 1, 0, 501, 1, 1, 'EXT-1001', 6),
         (1002, 'Ciudad Uno', '', 1, 0, 501, 2, 1, 'EXT-1002', 6),
         (1003, 'Ciudad Uno', 'Llamar antes', 1, 1, 501, 2, 1, 'EXT-1003', 6);
INSERT INTO `form` (formid, assignedto) VALUES (1, 7);
INSERT INTO `tagformmobile` (formid, remove, tagid) VALUES (1, 0, 1001), (1, 0, 1002), (1, 0, 1003);
INSERT INTO `tag_ext` (id, number, tagid) VALUES (1, 'EXT-1001-A', 1001);

-- Catalogs the Sync screen downloads
INSERT INTO `identification_type` (id, name) VALUES (1, 'Cedula de ciudadania'), (2, 'NIT');
INSERT INTO `aer_package` (id, name) VALUES (1, 'Sobre'), (2, 'Caja');
INSERT INTO `payment_terms` (id, name) VALUES (1, 'Contado'), (2, 'Credito'), (3, 'Convenio O''Higgins');
INSERT INTO `type_ware` (id, name) VALUES (1, 'Mercancia general');
INSERT INTO `type_transport` (id, conversion_factor, name) VALUES (1, 400, 'Terrestre');
INSERT INTO `typereturn` (tipereturnid, isTrack, name, orderDevice) VALUES (2, '1', 'Direccion errada', 1), (3, '1', 'Destinatario ausente', 2);
INSERT INTO `typeservice_tag` (typeservicetagid, aer_enabled_id, name, value, value_add) VALUES (1, 1, 'Documento', 'Nacional', 0), (2, 1, 'Paquete', 'Nacional', 2000);
INSERT INTO `process_hseq_novelty` (id, name, observation) VALUES (1, 'Sin novedad', '');
INSERT INTO `type_form_hseq` (id, name, noneabove) VALUES (1, 'Inspeccion', '0');
INSERT INTO `form_hseq` (id, name, noneabove, observation, order_by, roleid, type_form_hseq_id) VALUES (1, 'Estado del vehiculo', '0', '', 1, 99, 1);
INSERT INTO `vehicleconfigurations` (vehicleconfigurationsid, name) VALUES (1, 'Motocicleta');
INSERT INTO `hseq_item` (id, name, observation, vehicleconfigurations_id) VALUES (1, 'Llantas', '', 1);
INSERT INTO `hseq_sub_item` (id, hseq_item_id, name, observation) VALUES (1, 1, 'Presion', '');
INSERT INTO `hseq_attribute` (id, name, observation) VALUES (1, 'Bueno', ''), (2, 'Malo', '');
INSERT INTO `hseq_process_type` (id, name, observation) VALUES (1, 'Preoperacional', '');
INSERT INTO `vehiclevehicle` (vehiclevehicleid, dependenceid, plate, userid, vehicleconfigurationsid) VALUES (1, 1, 'ABC123', 2, 1), (2, 1, 'XYZ789', 2, 1);

-- Rates of the dependence
INSERT INTO `aer_zone_invoice_attributes` (id, consigment_note, insurance, minimum_total_declared_value, percent_discount_max, value_animal, value_box, value_box_initial, value_cage, value_cut, value_declared_min, value_dg, value_pp)
  VALUES (1, 1000.0000, 1.0000, 10000.0000, 10.0000, 0.0000, 500.0000, 1000.0000, 0.0000, 0.0000, 10000.0000, 0.0000, 0.0000);
INSERT INTO `aer_zone_invoice_values` (id, aer_cargo_typesend_id, aer_zone_invoice_product_id, client_id, consigment_note, dependence_id, endkilo, initial_kilo, insurance, kilo_to_kilo, minimum_freight_rate, minimum_total_declared_value, percent_discount, percent_discount_max, startkilo, value_animal, value_box, value_box_initial, value_cage, value_cut, value_declared_min, value_dg, value_pp, valueadditionalkilo, valuedocument, valuekilo)
  VALUES (1, 1, 1, NULL, 1000.0000, 1, 5.0000, 1.0000, 1.0000, 0.0000, 5000.0000, 10000.0000, 0.0000, 10.0000, 1.0000, 0.0000, 500.0000, 1000.0000, 0.0000, 0.0000, 10000.0000, 0.0000, 0.0000, 1500.0000, 6000.0000, 8000.0000);
INSERT INTO `aer_zone_invoice_values_city` (id, aer_zone_invoice_values_id, city_id, dependence_id) VALUES (1, 1, 2, 1), (2, 1, 1, 1);
INSERT INTO `aer_zone_invoice_atributes_discount_weight` (id, discount, kilo_end, kilo_init) VALUES (1, 5.0000, 100.0000, 50.0000);
INSERT INTO `aer_zone_invoice_atributes_discount_item` (id, discount, item_end, item_init) VALUES (1, 5.0000, 100.0000, 20.0000);

-- The connection check reads this table's count
INSERT INTO `version` (id) VALUES (1);
