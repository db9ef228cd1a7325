-- First login of PallMedCare: the group role of all staff logins and the admin login pmcadmin
-- (password pmcadmin; change it in the program). Roles are cluster-wide, so this runs once per server.
DO $$
BEGIN
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'pmc_user') THEN
		CREATE ROLE pmc_user NOLOGIN;
	END IF;
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'pmcadmin') THEN
		CREATE ROLE pmcadmin LOGIN SUPERUSER PASSWORD 'pmcadmin' IN ROLE pmc_user;
	END IF;
END $$;
