CREATE TABLE cliente (id INT PRIMARY KEY, nome VARCHAR(40));
INSERT INTO cliente VALUES (1, 'Ana');
INSERT INTO tabela_inexistente VALUES (9);
INSERT INTO cliente VALUES (2, 'Bruno');
