-- Stand-in schema of the company's central database, the one its PHP endpoint dajbog.php runs
-- the app's SQL on. Written from the tables and columns the app's SQL names (72 tables).
-- The four image tables get id AUTO_INCREMENT (the app inserts null there); the insert-only
-- tables get a surrogate _pk key the app never names. Other keys are plain (no AUTO_INCREMENT:
-- with sql_mode='' an inserted 0 would be replaced, and counter 0 must stay 0).

SET NAMES utf8mb4;

DROP TABLE IF EXISTS `aer_package`;
CREATE TABLE `aer_package` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_atributes_discount_item`;
CREATE TABLE `aer_zone_invoice_atributes_discount_item` (
  `id` INT NOT NULL,
  `discount` DECIMAL(14,4),
  `item_end` DECIMAL(14,4),
  `item_init` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_atributes_discount_weight`;
CREATE TABLE `aer_zone_invoice_atributes_discount_weight` (
  `id` INT NOT NULL,
  `discount` DECIMAL(14,4),
  `kilo_end` DECIMAL(14,4),
  `kilo_init` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_attributes`;
CREATE TABLE `aer_zone_invoice_attributes` (
  `id` INT NOT NULL,
  `consigment_note` DECIMAL(14,4),
  `insurance` DECIMAL(14,4),
  `minimum_total_declared_value` DECIMAL(14,4),
  `percent_discount_max` DECIMAL(14,4),
  `value_animal` DECIMAL(14,4),
  `value_box` DECIMAL(14,4),
  `value_box_initial` DECIMAL(14,4),
  `value_cage` DECIMAL(14,4),
  `value_cut` DECIMAL(14,4),
  `value_declared_min` DECIMAL(14,4),
  `value_dg` DECIMAL(14,4),
  `value_pp` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_client_attributes`;
CREATE TABLE `aer_zone_invoice_client_attributes` (
  `id` INT NOT NULL,
  `client_id` INT,
  `consigment_note` DECIMAL(14,4),
  `insurance` DECIMAL(14,4),
  `minimum_total_declared_value` DECIMAL(14,4),
  `percent_discount_max` DECIMAL(14,4),
  `value_animal` DECIMAL(14,4),
  `value_box` DECIMAL(14,4),
  `value_box_initial` DECIMAL(14,4),
  `value_cage` DECIMAL(14,4),
  `value_cut` DECIMAL(14,4),
  `value_declared_min` DECIMAL(14,4),
  `value_dg` DECIMAL(14,4),
  `value_pp` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_values`;
CREATE TABLE `aer_zone_invoice_values` (
  `id` INT NOT NULL,
  `aer_cargo_typesend_id` INT,
  `aer_zone_invoice_product_id` INT,
  `client_id` INT,
  `consigment_note` DECIMAL(14,4),
  `dependence_id` INT,
  `endkilo` DECIMAL(14,4),
  `initial_kilo` DECIMAL(14,4),
  `insurance` DECIMAL(14,4),
  `kilo_to_kilo` DECIMAL(14,4),
  `minimum_freight_rate` DECIMAL(14,4),
  `minimum_total_declared_value` DECIMAL(14,4),
  `percent_discount` DECIMAL(14,4),
  `percent_discount_max` DECIMAL(14,4),
  `startkilo` DECIMAL(14,4),
  `value_animal` DECIMAL(14,4),
  `value_box` DECIMAL(14,4),
  `value_box_initial` DECIMAL(14,4),
  `value_cage` DECIMAL(14,4),
  `value_cut` DECIMAL(14,4),
  `value_declared_min` DECIMAL(14,4),
  `value_dg` DECIMAL(14,4),
  `value_pp` DECIMAL(14,4),
  `valueadditionalkilo` DECIMAL(14,4),
  `valuedocument` DECIMAL(14,4),
  `valuekilo` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_values_city`;
CREATE TABLE `aer_zone_invoice_values_city` (
  `id` INT NOT NULL,
  `aer_zone_invoice_values_id` INT,
  `city_id` INT,
  `dependence_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_values_discount_client_range`;
CREATE TABLE `aer_zone_invoice_values_discount_client_range` (
  `id` INT NOT NULL,
  `client_id` INT,
  `discount` DECIMAL(14,4),
  `kilo_end` DECIMAL(14,4),
  `kilo_init` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `aer_zone_invoice_values_discount_client_range_item`;
CREATE TABLE `aer_zone_invoice_values_discount_client_range_item` (
  `id` INT NOT NULL,
  `client_id` INT,
  `discount` DECIMAL(14,4),
  `item_end` DECIMAL(14,4),
  `item_init` DECIMAL(14,4),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `alliedlogistic`;
CREATE TABLE `alliedlogistic` (
  `alliedlogisticid` INT NOT NULL,
  `userid` INT,
  PRIMARY KEY (`alliedlogisticid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `city`;
CREATE TABLE `city` (
  `cityid` INT NOT NULL,
  `name` VARCHAR(255),
  `short` VARCHAR(10),
  `stateid` INT,
  PRIMARY KEY (`cityid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `client`;
CREATE TABLE `client` (
  `clientid` INT NOT NULL,
  `adress` VARCHAR(255),
  `alldependence` INT,
  `contact` VARCHAR(255),
  `dependenceid` INT,
  `enabled` INT,
  `identification` VARCHAR(32),
  `identification_city_id` INT,
  `identification_type_id` INT,
  `last_name` VARCHAR(255),
  `last_name_two` VARCHAR(255),
  `mail` VARCHAR(255),
  `mobile` VARCHAR(255),
  `name` VARCHAR(255),
  `name_two` VARCHAR(255),
  `phone` VARCHAR(255),
  PRIMARY KEY (`clientid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `counter`;
CREATE TABLE `counter` (
  `counterid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`counterid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `departmentemitter`;
CREATE TABLE `departmentemitter` (
  `departmentemitterid` INT NOT NULL,
  `clientid` INT,
  `name` VARCHAR(255),
  PRIMARY KEY (`departmentemitterid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `dependence`;
CREATE TABLE `dependence` (
  `dependenceid` INT NOT NULL,
  `adress` VARCHAR(255),
  `cityid` INT,
  `name` VARCHAR(255),
  `phone` VARCHAR(255),
  PRIMARY KEY (`dependenceid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `enabled`;
CREATE TABLE `enabled` (
  `enabledid` INT NOT NULL,
  `description` TEXT,
  PRIMARY KEY (`enabledid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `fivepostalmobile_image`;
CREATE TABLE `fivepostalmobile_image` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `_id` VARCHAR(128),
  `account` VARCHAR(128),
  `created_at` DATETIME,
  `datetime` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `image` LONGBLOB,
  `path` VARCHAR(128),
  `process_id` VARCHAR(128),
  `request_id` VARCHAR(128),
  `scaled` VARCHAR(128),
  `step` VARCHAR(128),
  `user_id` VARCHAR(128),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `fivepostalmobile_message`;
CREATE TABLE `fivepostalmobile_message` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `_id` VARCHAR(128),
  `created_at` DATETIME,
  `observation` TEXT,
  `plot` TEXT,
  `request_id` VARCHAR(128),
  `tag_id` VARCHAR(128),
  `typereturn_id` VARCHAR(128),
  `user_creator` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `fivepostalmobile_tag`;
CREATE TABLE `fivepostalmobile_tag` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `_id` VARCHAR(128),
  `animal_value` VARCHAR(128),
  `cage_value` VARCHAR(128),
  `client_id` VARCHAR(128),
  `consigment_note_value` VARCHAR(128),
  `conversion_factor` VARCHAR(128),
  `countedImages` VARCHAR(128),
  `created_at` DATETIME,
  `danger_value` VARCHAR(128),
  `dateTimeI` VARCHAR(128),
  `dateTimeO` VARCHAR(128),
  `dateTimeTake` VARCHAR(128),
  `departmentemmiter_id` VARCHAR(128),
  `destiny` VARCHAR(128),
  `gpsaccuracy` VARCHAR(128),
  `gpsaltitude` VARCHAR(128),
  `gpslatitude` VARCHAR(128),
  `gpslongitude` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `invoice` VARCHAR(128),
  `is_cage` VARCHAR(128),
  `is_consigment_note` VARCHAR(128),
  `is_corporative` VARCHAR(128),
  `localstate` VARCHAR(128),
  `origin` VARCHAR(128),
  `percent_discount` VARCHAR(128),
  `percent_discount_max` VARCHAR(128),
  `plot_receiver` TEXT,
  `plot_sender` TEXT,
  `plot_tag` TEXT,
  `plot_value` TEXT,
  `receiver` VARCHAR(128),
  `receiver_address` VARCHAR(128),
  `receiver_contact` VARCHAR(128),
  `receiver_identification` VARCHAR(128),
  `receiver_mail` VARCHAR(128),
  `receiver_mobile` VARCHAR(128),
  `receiver_name` VARCHAR(128),
  `receiver_type_document_id` VARCHAR(128),
  `request_id` VARCHAR(128),
  `send_value_others` VARCHAR(128),
  `sender` VARCHAR(128),
  `sender_address` VARCHAR(128),
  `sender_address_city_id` VARCHAR(128),
  `sender_contact` VARCHAR(128),
  `sender_first_name` VARCHAR(128),
  `sender_first_name_two` VARCHAR(128),
  `sender_identification` VARCHAR(128),
  `sender_identification_city_id` VARCHAR(128),
  `sender_last_name` VARCHAR(128),
  `sender_last_name_two` VARCHAR(128),
  `sender_mail` VARCHAR(128),
  `sender_mobile` VARCHAR(128),
  `sender_type_document_id` VARCHAR(128),
  `tag` VARCHAR(128),
  `tag_height` VARCHAR(128),
  `tag_id` VARCHAR(128),
  `tag_item` VARCHAR(128),
  `tag_keyexternal` VARCHAR(128),
  `tag_length` VARCHAR(128),
  `tag_observation` TEXT,
  `tag_type_package` VARCHAR(128),
  `tag_type_product_code` VARCHAR(128),
  `tag_weight` VARCHAR(128),
  `tag_weight_invoice` VARCHAR(128),
  `tag_weight_real` VARCHAR(128),
  `tag_weight_volume` VARCHAR(128),
  `tag_wide` VARCHAR(128),
  `total` VARCHAR(128),
  `total_fees` VARCHAR(128),
  `total_insurance` VARCHAR(128),
  `type_transport_id` VARCHAR(128),
  `type_ware_id` VARCHAR(128),
  `typeservice_tag_id` VARCHAR(128),
  `user_creator` VARCHAR(128),
  `value` VARCHAR(128),
  `value_additional_kilo` VARCHAR(128),
  `value_by_box` VARCHAR(128),
  `value_credit` VARCHAR(128),
  `value_cut` VARCHAR(128),
  `value_declared_min` VARCHAR(128),
  `value_declared_value` VARCHAR(128),
  `value_discount` VARCHAR(128),
  `value_discount_max` VARCHAR(128),
  `value_expected_rate` VARCHAR(128),
  `value_kilo` VARCHAR(128),
  `value_load_value` VARCHAR(128),
  `value_value_others` VARCHAR(128),
  `value_value_sure` VARCHAR(128),
  `value_value_total` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `form`;
CREATE TABLE `form` (
  `formid` INT NOT NULL,
  `assignedto` INT,
  PRIMARY KEY (`formid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `form_hseq`;
CREATE TABLE `form_hseq` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `noneabove` VARCHAR(8),
  `observation` TEXT,
  `order_by` INT,
  `roleid` INT,
  `type_form_hseq_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_attribute`;
CREATE TABLE `hseq_attribute` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `observation` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_item`;
CREATE TABLE `hseq_item` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `observation` TEXT,
  `vehicleconfigurations_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_process`;
CREATE TABLE `hseq_process` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `id` VARCHAR(128),
  `client_id` VARCHAR(128),
  `countedImages` VARCHAR(128),
  `created_at` DATETIME,
  `datetimei` VARCHAR(128),
  `datetimeo` VARCHAR(128),
  `external_primary` VARCHAR(128),
  `external_secondary` VARCHAR(128),
  `gpsaccuracy` VARCHAR(128),
  `gpsaltitude` VARCHAR(128),
  `gpslatitude` VARCHAR(128),
  `gpslongitude` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `hseq_process_type_id` VARCHAR(128),
  `observation` TEXT,
  `plot` TEXT,
  `user_creator_id` VARCHAR(128),
  `vehicle_id` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_process_detail`;
CREATE TABLE `hseq_process_detail` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `created_at` DATETIME,
  `hseq_attribute_id` VARCHAR(128),
  `hseq_item_id` VARCHAR(128),
  `hseq_process_id` VARCHAR(128),
  `hseq_sub_item_id` VARCHAR(128),
  `user_creator_id` VARCHAR(128),
  `vehicle_id` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_process_type`;
CREATE TABLE `hseq_process_type` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `observation` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `hseq_sub_item`;
CREATE TABLE `hseq_sub_item` (
  `id` INT NOT NULL,
  `hseq_item_id` INT,
  `name` VARCHAR(255),
  `observation` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `identification_type`;
CREATE TABLE `identification_type` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `imagesMobile`;
CREATE TABLE `imagesMobile` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `created_at` DATETIME,
  `datetime` VARCHAR(128),
  `ft_user_creator` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `image` LONGBLOB,
  `path` VARCHAR(128),
  `requestid` VARCHAR(128),
  `step` VARCHAR(128),
  `tagid` VARCHAR(128),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `invoice_resolution`;
CREATE TABLE `invoice_resolution` (
  `id` INT NOT NULL,
  `economic_activity` VARCHAR(255),
  `enabled` INT,
  `end` INT,
  `initial` INT,
  `numbre_actual` INT,
  `prefix` VARCHAR(16),
  `regimen` VARCHAR(64),
  `resolution_date_end` DATE,
  `resolution_date_ini` DATE,
  `resolution_number` VARCHAR(64),
  `tag_end` INT,
  `tag_initial` INT,
  `tag_number_actual` INT,
  `user_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `location_dependence`;
CREATE TABLE `location_dependence` (
  `cityid` INT NOT NULL,
  `dependenceid` INT NOT NULL,
  PRIMARY KEY (`cityid`, `dependenceid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `message_images`;
CREATE TABLE `message_images` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `created_at` DATETIME,
  `datetime` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `image` LONGBLOB,
  `path` VARCHAR(128),
  `postalid` VARCHAR(128),
  `process_id` VARCHAR(128),
  `step` VARCHAR(128),
  `tagid` VARCHAR(128),
  `user_creator` VARCHAR(128),
  `userid` VARCHAR(128),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `messenger`;
CREATE TABLE `messenger` (
  `messengerid` INT NOT NULL,
  `userid` INT,
  PRIMARY KEY (`messengerid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `payment_terms`;
CREATE TABLE `payment_terms` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `process_hseq`;
CREATE TABLE `process_hseq` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `id` VARCHAR(128),
  `account` VARCHAR(128),
  `battery` VARCHAR(128),
  `created_at` DATETIME,
  `datetimei` VARCHAR(128),
  `datetimeo` VARCHAR(128),
  `dependenceid` VARCHAR(128),
  `gpsaccuracy` VARCHAR(128),
  `gpsaltitude` VARCHAR(128),
  `gpslatitude` VARCHAR(128),
  `gpslongitude` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `observation` TEXT,
  `plate` VARCHAR(128),
  `plot` TEXT,
  `plot_form_hseq` TEXT,
  `process_hseq_novelty_id` VARCHAR(128),
  `process_id` VARCHAR(128),
  `user_creator` VARCHAR(128),
  `userid` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `process_hseq_images`;
CREATE TABLE `process_hseq_images` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `created_at` DATETIME,
  `datetime` VARCHAR(128),
  `gpstime` VARCHAR(128),
  `image` LONGBLOB,
  `path` VARCHAR(128),
  `process_hseq_id` VARCHAR(128),
  `process_id` VARCHAR(128),
  `step` VARCHAR(128),
  `user_creator` VARCHAR(128),
  `userid` VARCHAR(128),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `process_hseq_novelty`;
CREATE TABLE `process_hseq_novelty` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `observation` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `request`;
CREATE TABLE `request` (
  `requestid` INT NOT NULL,
  `additional_service` TEXT,
  `adresscollection` VARCHAR(255),
  `cityid` INT,
  `clientid` INT,
  `collect_lat` VARCHAR(32),
  `collect_lng` VARCHAR(32),
  `contact` VARCHAR(255),
  `daterequest` DATE,
  `datetimein` DATETIME,
  `datetimenow` DATETIME,
  `datetimerequest` DATETIME,
  `departmentemitterid` INT,
  `dependenceid` INT,
  `description` TEXT,
  `driver_id` INT,
  `electronic_invoice` VARCHAR(16),
  `enabled` INT,
  `files` TEXT,
  `is_corporative` INT,
  `name` VARCHAR(255),
  `observationcollection` TEXT,
  `phone` VARCHAR(255),
  `receiver_address` VARCHAR(255),
  `receiver_address_city_id` INT,
  `receiver_contact` VARCHAR(255),
  `receiver_cp` VARCHAR(16),
  `receiver_first_name` VARCHAR(255),
  `receiver_first_name_two` VARCHAR(255),
  `receiver_identification` VARCHAR(32),
  `receiver_identification_city_id` INT,
  `receiver_identification_dv` VARCHAR(4),
  `receiver_identification_type_id` INT,
  `receiver_last_name` VARCHAR(255),
  `receiver_last_name_two` VARCHAR(255),
  `receiver_mail` VARCHAR(255),
  `receiver_mobile` VARCHAR(255),
  `receiver_name_full` VARCHAR(255),
  `typeserviceid` INT,
  `typestaterequestid` INT,
  `typevehicleid` INT,
  `urbanzone_third_id` INT,
  `userid` INT,
  `vehiclevehicleid` INT,
  `weight` DECIMAL(14,4),
  PRIMARY KEY (`requestid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `reseiver`;
CREATE TABLE `reseiver` (
  `reseiverid` INT NOT NULL,
  `adress` VARCHAR(255),
  `cityid` INT,
  `contact` VARCHAR(255),
  `dependenceid` INT,
  `email` VARCHAR(255),
  `identification` VARCHAR(32),
  `identification_typeid` INT,
  `mobile` VARCHAR(255),
  `name` VARCHAR(255),
  `phone` VARCHAR(255),
  `user_creator` INT,
  PRIMARY KEY (`reseiverid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `role`;
CREATE TABLE `role` (
  `roleid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`roleid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `sender`;
CREATE TABLE `sender` (
  `senderid` INT NOT NULL,
  `address_city_id` INT,
  `adress` VARCHAR(255),
  `contact` VARCHAR(255),
  `dependenceid` INT,
  `email` VARCHAR(255),
  `first_name` VARCHAR(255),
  `first_name_two` VARCHAR(255),
  `ft_user_creator` INT,
  `identification` VARCHAR(32),
  `identification_city_id` INT,
  `identification_dv` VARCHAR(4),
  `identification_typeid` INT,
  `last_name` VARCHAR(255),
  `last_name_two` VARCHAR(255),
  `mobile` VARCHAR(255),
  `name` VARCHAR(255),
  `phone` VARCHAR(255),
  PRIMARY KEY (`senderid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `state`;
CREATE TABLE `state` (
  `stateid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`stateid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `tag`;
CREATE TABLE `tag` (
  `tagid` INT NOT NULL,
  `cityname` VARCHAR(255),
  `gpsaccuracy` VARCHAR(32),
  `gpsaltitude` VARCHAR(32),
  `gpslatitude` VARCHAR(32),
  `gpslongitude` VARCHAR(32),
  `gpstime` VARCHAR(32),
  `observation` TEXT,
  `observationMobile` TEXT,
  `origin` INT,
  `plot` LONGTEXT,
  `pointsaleid` INT,
  `presentdate` DATE,
  `presenttime` TIME,
  `requestid` INT,
  `reseiverid` INT,
  `senderid` INT,
  `sendMobile` CHAR(1),
  `tagid_external` VARCHAR(64),
  `typereturnid` INT,
  `typestateid` INT,
  PRIMARY KEY (`tagid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `tag_ext`;
CREATE TABLE `tag_ext` (
  `id` INT NOT NULL,
  `number` VARCHAR(64),
  `tagid` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `tag_remove`;
CREATE TABLE `tag_remove` (
  `id` INT NOT NULL,
  `assigned_to` INT,
  `sync` INT,
  `tagid` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `tagformmobile`;
CREATE TABLE `tagformmobile` (
  `formid` INT NOT NULL,
  `remove` INT,
  `tagid` INT NOT NULL,
  PRIMARY KEY (`formid`, `tagid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `track`;
CREATE TABLE `track` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `cityid` VARCHAR(128),
  `datetime` DATETIME,
  `explanation` TEXT,
  `formid` VARCHAR(128),
  `tagid` VARCHAR(128),
  `typereturnid` VARCHAR(128),
  `typestateid` VARCHAR(128),
  `userid` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `trackGPS`;
CREATE TABLE `trackGPS` (
  `_pk` INT NOT NULL AUTO_INCREMENT,
  `accuracy` VARCHAR(128),
  `altitude` VARCHAR(128),
  `created_at` DATETIME,
  `ft_user_creator` VARCHAR(128),
  `latitude` VARCHAR(128),
  `longitude` VARCHAR(128),
  `messenger_id` VARCHAR(128),
  `speed` VARCHAR(128),
  `time` VARCHAR(128),
  PRIMARY KEY (`_pk`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `type_form_hseq`;
CREATE TABLE `type_form_hseq` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  `noneabove` VARCHAR(8),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `type_motor`;
CREATE TABLE `type_motor` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `type_transport`;
CREATE TABLE `type_transport` (
  `id` INT NOT NULL,
  `conversion_factor` INT,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `type_ware`;
CREATE TABLE `type_ware` (
  `id` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typereturn`;
CREATE TABLE `typereturn` (
  `isTrack` VARCHAR(8),
  `name` VARCHAR(255),
  `orderDevice` INT,
  `tipereturnid` INT NOT NULL,
  PRIMARY KEY (`tipereturnid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typeservice`;
CREATE TABLE `typeservice` (
  `typeserviceid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`typeserviceid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typeservice_tag`;
CREATE TABLE `typeservice_tag` (
  `aer_enabled_id` INT,
  `name` VARCHAR(255),
  `typeservicetagid` INT NOT NULL,
  `value` VARCHAR(64),
  `value_add` INT,
  PRIMARY KEY (`typeservicetagid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typestate`;
CREATE TABLE `typestate` (
  `typestateid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`typestateid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typestaterequest`;
CREATE TABLE `typestaterequest` (
  `typestaterequestid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`typestaterequestid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `typevehicle`;
CREATE TABLE `typevehicle` (
  `typevehicleid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`typevehicleid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `urbanzone_third`;
CREATE TABLE `urbanzone_third` (
  `urbanzone_thirdid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`urbanzone_thirdid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `user`;
CREATE TABLE `user` (
  `userid` INT NOT NULL,
  `clientid` INT,
  `counterid` INT,
  `dependenceid` INT,
  `driver_license` VARCHAR(64),
  `enabled` INT,
  `id_user` VARCHAR(32),
  `identification` VARCHAR(32),
  `mail` VARCHAR(255),
  `name` VARCHAR(255),
  `nameuser` VARCHAR(255),
  `password` VARCHAR(41),
  `photo` VARCHAR(255),
  `resolution` INT,
  `roleid` INT,
  PRIMARY KEY (`userid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehicleaffiliate`;
CREATE TABLE `vehicleaffiliate` (
  `vehicleaffiliateid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehicleaffiliateid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclebodywork`;
CREATE TABLE `vehiclebodywork` (
  `vehiclebodyworkid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehiclebodyworkid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclecolor`;
CREATE TABLE `vehiclecolor` (
  `vehiclecolorid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehiclecolorid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehicleconfigurations`;
CREATE TABLE `vehicleconfigurations` (
  `vehicleconfigurationsid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehicleconfigurationsid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclefuel`;
CREATE TABLE `vehiclefuel` (
  `vehiclefuelid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehiclefuelid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclegroup`;
CREATE TABLE `vehiclegroup` (
  `vehiclegroupid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehiclegroupid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehicleinsurancecompany`;
CREATE TABLE `vehicleinsurancecompany` (
  `vehicleinsurancecompanyid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehicleinsurancecompanyid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehicleline`;
CREATE TABLE `vehicleline` (
  `vehiclelineid` INT NOT NULL,
  `name` VARCHAR(255),
  `vehiclemarkid` INT,
  PRIMARY KEY (`vehiclelineid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclemark`;
CREATE TABLE `vehiclemark` (
  `vehiclemarkid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehiclemarkid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehicletrailer`;
CREATE TABLE `vehicletrailer` (
  `vehicletrailerid` INT NOT NULL,
  `name` VARCHAR(255),
  PRIMARY KEY (`vehicletrailerid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `vehiclevehicle`;
CREATE TABLE `vehiclevehicle` (
  `vehiclevehicleid` INT NOT NULL,
  `capacity` VARCHAR(32),
  `chassis` VARCHAR(255),
  `cilinder` VARCHAR(32),
  `created_at` DATETIME,
  `dependenceid` INT,
  `emptyweight` VARCHAR(32),
  `engine` VARCHAR(255),
  `expires` DATE,
  `identification` VARCHAR(255),
  `liability_policy` VARCHAR(255),
  `liability_policy_date` DATE,
  `liability_policy_insurance_company` INT,
  `mechanicaltechno` VARCHAR(255),
  `mechanicaltechnoexpires` DATE,
  `model` VARCHAR(16),
  `modelreloaded` VARCHAR(255),
  `observation` TEXT,
  `plate` VARCHAR(255),
  `platetrailer` VARCHAR(255),
  `policy` VARCHAR(255),
  `type_motor_id` INT,
  `user_creator` VARCHAR(255),
  `userid` INT,
  `vehicleaffiliateid` INT,
  `vehiclebodyworkid` INT,
  `vehiclecolorid` INT,
  `vehicleconfigurationsid` INT,
  `vehiclefuelid` INT,
  `vehiclegroupid` INT,
  `vehicleinsurancecompanyid` INT,
  `vehiclelineid` INT,
  `vehiclemarkid` INT,
  `vehicletrailerid` INT,
  PRIMARY KEY (`vehiclevehicleid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `version`;
CREATE TABLE `version` (
  `id` INT NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
